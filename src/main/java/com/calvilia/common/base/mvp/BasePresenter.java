package com.calvilia.common.base.mvp;

/**
 * MVP 中的 Presenter：页面创建时 attach，销毁时 detach
 */
public interface BasePresenter<V extends BaseView> {
    /**
     * MvpActivity calls this before the page's layout is set.
     */
    void attach(V view);

    void detach();
}
