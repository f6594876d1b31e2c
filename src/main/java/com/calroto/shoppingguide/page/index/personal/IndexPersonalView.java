/*
 * Hands the me page's widgets to the presenter that fills them, so that code needs no view lookups
 * of its own. They cover the user header, the saved-money block, the share row, two version rows
 * (Old and Pro, each with its own name, remind and notification texts) and a download status row.
 */
package com.calroto.shoppingguide.page.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The other version's me page, as its presenter sees it. */
public interface IndexPersonalView {

    /**
     * The Activity the presenter works in.
     */
    Activity getHostActivity();

    ImageView getUserLogoView();

    /** The login prompt, while nobody is logged in. */
    TextView getLoginRegisterView();

    TextView getUserNameView();

    /** What the user has saved. */
    LinearLayout getSaveMoneyBaseView();

    TextView getSaveMoneyValueView();

    LinearLayout getPersonalShareView();

    /** The version row with no update: this app's version. */
    LinearLayout getUpdateOldView();

    TextView getVersionNameRemindOldView();

    TextView getVersionNameOldView();

    TextView getVersionNameNotificationOldView();

    /** The version row with an update: the newer version. */
    LinearLayout getUpdateProView();

    LinearLayout getVersionNameLayoutProView();

    TextView getVersionNameRemindProView();

    TextView getVersionNameProView();

    TextView getVersionNameNotificationProView();

    LinearLayout getDownloadStatusLayout();

    TextView getDownloadStatusView();
}
