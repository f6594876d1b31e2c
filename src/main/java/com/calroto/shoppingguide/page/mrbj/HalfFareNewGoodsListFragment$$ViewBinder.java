/*
 * Butter Knife finds this binding class by the $$ViewBinder suffix on the list fragment's name.
 * bind looks up each required view by resource id in the given source and casts it into the
 * matching package-visible field of the target. unbind nulls the same fields. The fragment calls
 * ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView, so these fields hold
 * views only between those two calls.
 */
package com.calroto.shoppingguide.page.mrbj;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app709123.R;
import com.calroto.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/****
 * butterknife
 *****/
public class HalfFareNewGoodsListFragment$$ViewBinder<T extends HalfFareNewGoodsListFragment>
        implements ButterKnife.ViewBinder<T> {
    /**
     * source is the fragment's root view; each field needs both a lookup and a cast, and the
     * quoted field description is used in the error message if either one fails.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView raises an error when the id is missing from source, and castView raises
        // one when the widget type differs, so a layout change shows up here rather than as a null
        // field later.
        view = (View) finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerGoodsList'");
        target.recyclerGoodsList = (BetterRecyclerView) finder.castView(view, R.id.swipe_target, "field 'recyclerGoodsList'");
        // The list sits under the id swipe_target inside this swipeToLoadLayout view.
        view = (View) finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        target.mSwipeToLoadLayout = (SwipeToLoadLayout) finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        view = (View) finder.findRequiredView(source, R.id.linear_net_error_reload, "field 'linearErrorReload'");
        target.linearErrorReload = (LinearLayout) finder.castView(view, R.id.linear_net_error_reload, "field 'linearErrorReload'");
        view = (View) finder.findRequiredView(source, R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
        target.tvNetErrorGoNetSetting = (TextView) finder.castView(view, R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
        view = (View) finder.findRequiredView(source, R.id.btn_net_error_reload, "field 'btnErrorReload'");
        target.btnErrorReload = (Button) finder.castView(view, R.id.btn_net_error_reload, "field 'btnErrorReload'");
        view = (View) finder.findRequiredView(source, R.id.relative_empty_base, "field 'relativeEmptyBase'");
        target.relativeEmptyBase = (RelativeLayout) finder.castView(view, R.id.relative_empty_base, "field 'relativeEmptyBase'");
        view = (View) finder.findRequiredView(source, R.id.skeleton_root, "field 'skeleton_root'");
        target.skeleton_root = (ConstraintLayout) finder.castView(view, R.id.skeleton_root, "field 'skeleton_root'");
    }

    /**
     * Clears every field that bind set, so the fragment must not touch these views after
     * onDestroyView until it is bound again.
     */
    @Override
    public void unbind(T target) {
        target.recyclerGoodsList = null;
        target.mSwipeToLoadLayout = null;
        target.linearErrorReload = null;
        target.tvNetErrorGoNetSetting = null;
        target.btnErrorReload = null;
        target.relativeEmptyBase = null;
        target.skeleton_root = null;
    }
}
