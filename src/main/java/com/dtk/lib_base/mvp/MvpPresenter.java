/*
 * Keeps its view between attachView and detachView; getView returns null after detaching, so check
 * isViewAttached first.
 */
package com.dtk.lib_base.mvp;

/** Holds the view it serves while that view is there. */
public class MvpPresenter<V extends MvpView> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public V getView() {
        return view;
    }
}
