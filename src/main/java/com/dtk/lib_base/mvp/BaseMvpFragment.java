/*
 * Base for MVP fragments: onCreateView inflates, binds, creates and attaches the presenter, then
 * hands the view to initView, and onDestroyView detaches and unbinds. Subclasses supply the
 * layout, the presenter and the view setup.
 */
package com.dtk.lib_base.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Inflates getLayoutId, binds it, makes the presenter (attached to this view) and then lets the
 * page set up its views.
 */
public abstract class BaseMvpFragment extends Fragment implements MvpView {

    private MvpPresenter presenter;

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        presenter = createPresenter();
        if (presenter != null) {
            // Attaching before initView lets initView use the presenter already; createPresenter
            // may return null for a page without one.
            presenter.attachView(this);
        }
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
        ButterKnife.unbind(this);
    }

    public MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onError(Throwable throwable) {
        // Failed requests are only logged as a warning tagged with the page's class name, unless a
        // subclass overrides this.
        Log.w(getClass().getSimpleName(), "request failed", throwable);
    }

    protected abstract int getLayoutId();

    protected abstract MvpPresenter createPresenter();

    protected abstract void initView(View view);
}
