/*
 * Connects IndexHomeFragment's sixteen annotated view fields to views in an inflated layout, and
 * later clears them. bind() looks up each view id through the Finder, casts it to the field's
 * declared type and stores it on the target. unbind() sets the same fields back to null. The
 * fragment calls ButterKnife.bind after its root view exists and ButterKnife.unbind in
 * onDestroyView, so the fields are non-null only between those two calls.
 */
package com.calroto.shoppingguide.page.index.home;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app709123.R;
import com.calroto.shoppingguide.ui.widget.DragFloatView;

/**
 * Typed on T so it works for IndexHomeFragment or a subclass, and it writes the fragment's
 * package-private fields directly.
 */
public class IndexHomeFragment$$ViewBinder<T extends IndexHomeFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so a layout without one of these ids fails the whole bind
     * instead of leaving that field null. The quoted "field '…'" text names the field in that
     * failure message. castView then checks the view against the field's type, for example that
     * R.id.tab is a FrameLayout.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.linearTitleSearchBac = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_title_search_bac, "field 'linearTitleSearchBac'"), R.id.linear_title_search_bac, "field 'linearTitleSearchBac'");
        target.tvTitleSearchDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_search_keyword, "field 'tvTitleSearchDesc'"), R.id.tv_search_keyword, "field 'tvTitleSearchDesc'");
        target.linearTitleFoot = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_title_foot, "field 'linearTitleFoot'"), R.id.linear_title_foot, "field 'linearTitleFoot'");
        target.linearTodayDeploy = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_today_deploy, "field 'linearTodayDeploy'"), R.id.linear_today_deploy, "field 'linearTodayDeploy'");
        target.tab = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab, "field 'tab'"), R.id.tab, "field 'tab'");
        target.linearTab = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_tab, "field 'linearTab'"), R.id.linear_tab, "field 'linearTab'");
        target.linear_tab_pick = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_tab_pick, "field 'linear_tab_pick'"), R.id.linear_tab_pick, "field 'linear_tab_pick'");
        target.tv_tab_pick = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tab_pick, "field 'tv_tab_pick'"), R.id.tv_tab_pick, "field 'tv_tab_pick'");
        target.imageErrorReminder = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'"), R.id.image_error_reminder, "field 'imageErrorReminder'");
        target.tvErrorReminder = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'"), R.id.tv_error_reminder, "field 'tvErrorReminder'");
        target.btnErrorReload = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'"), R.id.btn_error_reload, "field 'btnErrorReload'");
        target.linearErrorReload = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'"), R.id.linear_error_reload, "field 'linearErrorReload'");
        // The float ad id maps to the custom DragFloatView type, so the layout must declare that
        // exact widget class for the cast to pass.
        target.dragFloatViewBase = (DragFloatView) finder.castView((View) finder.findRequiredView(source, R.id.drag_float_view_index_ad, "field 'dragFloatViewBase'"), R.id.drag_float_view_index_ad, "field 'dragFloatViewBase'");
        target.linearFloatClose = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_float_close, "field 'linearFloatClose'"), R.id.linear_float_close, "field 'linearFloatClose'");
        target.imageFloatContent = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_float_index_ad, "field 'imageFloatContent'"), R.id.image_float_index_ad, "field 'imageFloatContent'");
        // This field is typed as plain View, so the found view is assigned without a castView
        // step.
        target.viewCutLineIndicator = (View) finder.findRequiredView(source, R.id.view_cut_line_indicator, "field 'viewCutLineIndicator'");
    }

    /**
     * Nulls every field that bind() set, in the same order, so the fragment keeps no views after
     * its view is destroyed.
     */
    @Override
    public void unbind(T target) {
        target.linearTitleSearchBac = null;
        target.tvTitleSearchDesc = null;
        target.linearTitleFoot = null;
        target.linearTodayDeploy = null;
        target.tab = null;
        target.linearTab = null;
        target.linear_tab_pick = null;
        target.tv_tab_pick = null;
        target.imageErrorReminder = null;
        target.tvErrorReminder = null;
        target.btnErrorReload = null;
        target.linearErrorReload = null;
        target.dragFloatViewBase = null;
        target.linearFloatClose = null;
        target.imageFloatContent = null;
        target.viewCutLineIndicator = null;
    }
}
