/*
 * Calls lazyLoad each time the page becomes visible to the user; isViewPrepared lets loading wait
 * until the views exist.
 */
package com.dtk.lib_base.mvp;

/** An MVP page that loads when it becomes visible (lazyLoad checks that its views are ready). */
public abstract class BaseMvpLazyFragment extends BaseMvpFragment {

    protected boolean isVisibleToUser;
    /** Set by the page once its views are ready, right before it calls lazyLoad; cleared when they are gone. */
    protected boolean isViewPrepared;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // The hint can arrive before onCreateView, so lazyLoad may run with no views and must
            // check isViewPrepared itself.
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that nothing loads into destroyed views before the page rebuilds them.
        isViewPrepared = false;
    }

    protected abstract void lazyLoad();
}
