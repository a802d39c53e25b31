/*
 * Fragment base that creates the presenter in onCreate, after super, and attaches this fragment as
 * its view. Detach runs in onDestroy before super, so the presenter is kept across view
 * recreation.
 */
package com.calvilia.common.base.mvp;

import android.os.Bundle;

import com.calvilia.common.base.BaseFragment;

/**
 * Presenter 在 onCreate 中创建并 attach 当前 Fragment（需实现对应的 BaseView），onDestroy 时 detach。
 */
@SuppressWarnings("unchecked")
public abstract class MvpFragment<P extends BasePresenter> extends BaseFragment {
    protected P mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = initPresenter();
        mPresenter.attach((BaseView) this);
    }

    @Override
    public void onDestroy() {
        mPresenter.detach();
        super.onDestroy();
    }

    protected abstract P initPresenter();
}
