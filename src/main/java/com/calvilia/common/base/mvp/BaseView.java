package com.calvilia.common.base.mvp;

/**
 * MVP 中的 View
 */
public interface BaseView {
    /**
     * Pages under MvpActivity or MvpFragment must implement this, since they are cast to it.
     */
    void showLoading();

    void hideLoading();
}
