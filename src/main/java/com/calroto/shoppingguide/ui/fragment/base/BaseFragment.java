/*
 * Drives a page through onCreateView and visibility callbacks: initPresenter, createView and
 * initViews run in that order, and then isViewCreated is set. setUserVisibleHint stores the hint
 * and, once the page is added, calls onVisible or onInvisible. onResume calls onVisible only on a
 * resume after the first, and only when the page and every parent are shown and hinted visible. By
 * default onVisible calls lazyLoad, so lazyLoad can run many times and even before the view
 * exists.
 */
package com.calroto.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * A page that loads lazily: it inflates its view (createView), binds it, lets the page set it up
 * (initViews, which marks it prepared and calls lazyLoad), and calls onVisible / onInvisible as
 * its user-visible hint changes, once it is attached. When its activity comes back (resumes again),
 * a page in sight calls onVisible.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;
    protected View rootView;
    /** Set from the user-visible hint. */
    protected boolean isVisibleToUser;
    /** Set by the page once its views are ready, right before it calls lazyLoad. */
    protected boolean isPrepared;
    /** True from the end of onCreateView to onDestroyView. */
    protected boolean isViewCreated;
    /** True once the page has resumed with its view: the first resume follows the view's first load. */
    private boolean resumedWithView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter exists before any view code runs, so createView and initViews may use it.
        initPresenter();
        createView(inflater, container, savedInstanceState);
        // createView must have set rootView, because binding reads its views from it.
        ButterKnife.bind(this, rootView);
        initViews();
        isViewCreated = true;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        // Cleared along with the view, so the next view's first resume again skips onVisible.
        resumedWithView = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume with a view is skipped because initViews already loaded; later ones,
        // such as coming back from another activity, refresh a page that is in sight.
        if (resumedWithView && isVisibleToUser && isInSight()) {
            onVisible();
        }
        resumedWithView = true;
    }

    /** Shown, and so is each page it sits in. */
    private boolean isInSight() {
        for (Fragment page = this; page != null; page = page.getParentFragment()) {
            // A hidden page or a false user-visible hint anywhere up the parent chain keeps this
            // page out of sight.
            if (page.isHidden() || !page.getUserVisibleHint()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // A pager may set the hint before the page is added; then only the flag is stored and no
        // callback runs.
        if (!isAdded()) {
            return;
        }
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    protected void onViewPrepared() {
    }

    /** The host hands on an intent that was meant for this page (a push, a jump). */
    public void onNewIntent(Intent intent) {
    }

    /** Makes the page's presenter, if it has one. */
    public void initPresenter() {
    }

    /** Inflates the page's layout into rootView. */
    protected abstract void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initViews();

    /** Loads the page's data when it is visible and prepared. */
    protected abstract void lazyLoad();
}
