/*
 * Fades a view's background in as a page scrolls, using the page's scroll offset in pixels.
 */
package com.calroto.shoppingguide.util;

import android.content.Context;
import android.view.View;

import com.dtk.lib_base.utils.DisplayUtil;

/** A title bar over a scrolling page: its background fades in as the page scrolls down. */
public class ScrollAlphaUtil {

    private static final int FADE_DP = 150;

    /** Clear background with the page at its top (t = 0), solid from FADE_DP down. */
    public static void applyAlpha(Context context, int t, int oldT, View view) {
        // With density 2 the fade spans 300 px: t = 150 gives alpha 127, t = 600 gives 510, which
        // is capped at 255, and a negative t from overscroll counts as 0.
        int alpha = Math.min(255, Math.max(0, t) * 255 / DisplayUtil.dip2px(context, FADE_DP));
        // mutate keeps the alpha change from reaching other views that share the same drawable.
        view.getBackground().mutate().setAlpha(alpha);
    }
}
