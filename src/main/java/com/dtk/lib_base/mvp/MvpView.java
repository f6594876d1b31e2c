/*
 * Callbacks that a presenter uses for loading state and request errors.
 */
package com.dtk.lib_base.mvp;

/** What a presenter may tell any view. */
public interface MvpView {

    void showLoading(String msg);

    void hideLoading();

    void onError(Throwable throwable);
}
