/*
 * Activity base that creates its presenter and attaches this page as the view before BaseActivity
 * runs its creation steps, so the presenter is usable in beforeOnCreate and onCreate. Detach runs
 * before the rest of destruction.
 */
package com.calvilia.common.base.mvp;

import android.os.Bundle;

import com.calvilia.common.base.BaseActivity;

/**
 * Presenter 在页面初始化之前创建并 attach 当前页面（页面需实现对应的 BaseView），onDestroy 时 detach。
 */
@SuppressWarnings("unchecked")
public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity {
    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = initPresenter();
        // Throws ClassCastException when the subclass does not implement BaseView.
        mPresenter.attach((BaseView) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreate() {
    }

    @Override
    protected void onDestroy() {
        mPresenter.detach();
        super.onDestroy();
    }

    protected abstract P initPresenter();
}
