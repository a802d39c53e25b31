/*
 * Fragment base that delays subclass loading until its view is ready and it is visible, running
 * onLazyInit at most once per instance. onActivityCreated marks it prepared and loads at once if
 * not hidden; otherwise the first onHiddenChanged show after that triggers loading.
 */
package com.calvilia.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.calvilia.common.log.XLog;

/**
 * 懒加载fragment，很多时候结合viewpager使用，由其是在需要做数据加载的工作，将这些工作放在onLazyInit里面，在恰当的时候开始加载工作
 */
public abstract class LazyFragment extends BaseFragment {
    /**
     * Cleared right after the first onLazyInit call, so later show events never reload.
     */
    private boolean isFirst = true;
    private boolean isPrepared = false;

    @Override
    public void onResume() {
        super.onResume();
        XLog.d("onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        XLog.d("onPause");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        XLog.d("onAttach");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        XLog.d("onViewCreated");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        XLog.d("onActivityCreated");
        //确保fragment中的view已经加载完成后，才能调用lazyInit
        isPrepared = true;
        // A fragment shown from the start gets no onHiddenChanged call, so it starts loading here.
        if (!isHidden() && isFirst) {
            onLazyInit();
            isFirst = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        XLog.d("onHiddenChanged: " + hidden);
        // A show event that arrives before onActivityCreated is ignored, since isPrepared is still
        // false then.
        if (!hidden && isFirst && isPrepared) {
            onLazyInit();
            isFirst = false;
        }

    }

    /**
     * 懒加载初始化，避免界面还没初始化就开始加载数据
     */
    protected abstract void onLazyInit();
}
