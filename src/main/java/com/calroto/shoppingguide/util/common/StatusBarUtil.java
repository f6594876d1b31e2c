/*
 * Converts dp to pixels, reads the status bar's height from the system's resources, and keeps a
 * title bar below a see-through status bar by padding its top.
 */
package com.calroto.shoppingguide.util.common;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/** Sizes on this screen: dp to px, the status bar's height, and a title bar under a see-through status bar. */
public class StatusBarUtil {

    public static int dpToPx(double dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 1.5 dp at density 3 is 4.5 and
        // becomes 5, not 4.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimension; the height is then 0 and
        // the title bar gets no top padding.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Lets the activity draw under the status bar and pads the title bar by the bar's height, so
     * the title stays below it. With darkText the status bar's icons turn dark for a light title.
     */
    public static void initTitleBar(Activity activity, View titleBar, boolean darkText) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light-status-bar flag exists only from API 23, so older systems keep their light
            // icons; this call sets that flag alone, replacing earlier ones.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The top padding is replaced, not added to, so a second call leaves the same padding.
        titleBar.setPadding(titleBar.getPaddingLeft(), getStatusBarHeight(),
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }
}
