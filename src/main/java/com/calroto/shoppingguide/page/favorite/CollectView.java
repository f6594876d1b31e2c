/*
 * Contract that CollectPresenterImpl drives. The page hands out every widget, and the presenter
 * attaches the listeners and switches visibility itself, so the page holds no logic.
 */
package com.calroto.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/** The favourites page, as its presenter sees it. */
public interface CollectView {

    /**
     * Serves as the context for the login check, the requests and the login screen intent.
     */
    Activity getHostActivity();

    LinearLayout getLinearNotLogin();

    /**
     * Shown only for a first load; loaded() hides it on every outcome.
     */
    LinearLayout getLinearLoading();

    TextView getTvLoadingMessage();

    /**
     * Shown when a load or a delete fails.
     */
    LinearLayout getLinearErrorReload();

    /**
     * Reloads as a first load, with the loading view.
     */
    Button getBtnErrorReload();

    /**
     * The presenter only stops its refreshing state, after each load.
     */
    SwipeToLoadLayout getSwipeToLoadLayout();

    RecyclerView getRecyclerGoodsList();

    /** 管理 / 完成: manage mode on and off. */
    LinearLayout getLinearCollectManage();

    TextView getTvCollectManage();

    /** The valid goods: check box (manage mode), label, (count). */
    LinearLayout getLinearAllBase();

    LinearLayout getLinearAllCbx();

    /**
     * A click checks or unchecks every valid row to match the box's new state.
     */
    CheckBox getCheckboxCollectAll();

    TextView getTvCollectAllRemind();

    TextView getTvCollectAllBracket1();

    /**
     * Set by showList to the number of valid goods.
     */
    TextView getTvCollectAllNum();

    TextView getTvCollectAllBracket2();

    /** The invalid goods: check box (manage mode), label, (count). */
    LinearLayout getLinearInvalidBase();

    LinearLayout getLinearInvalidCbx();

    /**
     * A click checks or unchecks every invalid row to match the box's new state.
     */
    CheckBox getCheckboxCollectInvalid();

    TextView getTvCollectInvalidRemind();

    TextView getTvCollectInvalidBracket1();

    /**
     * Set by showList to the number of invalid goods.
     */
    TextView getTvCollectInvalidNum();

    TextView getTvCollectInvalidBracket2();

    /** Deletes the checked goods (manage mode). */
    LinearLayout getLinearCollectDelete();
}
