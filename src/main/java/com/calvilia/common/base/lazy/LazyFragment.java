/*
 * Fragment for pager pages that defers its real layout. onCreateView returns an empty FrameLayout
 * and remembers the inflater and saved state. checkVisible builds the content the first time the
 * page is both resumed and marked visible to the user. setUserVisibleHint (while resumed),
 * onResume and onPause drive checkVisible and the isVisibleLazy flag, so each onResumeLazy is
 * followed by one onFragmentStopLazy. Destroying the view clears isInit, so the next visible
 * resume builds the layout again.
 */
package com.calvilia.common.base.lazy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * ViewPager 页面用的懒加载 Fragment：onCreateView 只返回一个空容器，页面第一次成为可见页
 * （userVisibleHint 为 true 且已 resume）时才调用 onCreateViewLazy 创建布局、加载数据。
 * onResumeLazy / onFragmentStopLazy 在已创建的页面变为可见 / 不可见时调用。
 */
public abstract class LazyFragment extends Fragment {
    protected Activity mActivity;
    private LayoutInflater mInflater;
    private FrameLayout mContainer;
    private Bundle mSavedInstanceState;
    private boolean isInit = false;
    private boolean isVisibleLazy = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mSavedInstanceState = savedInstanceState;
        mContainer = new FrameLayout(inflater.getContext());
        return mContainer;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume the hint is only stored; onResume checks it later.
        if (isResumed()) {
            checkVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A visible page that pauses is always reported stopped, which keeps onResumeLazy and
        // onFragmentStopLazy paired.
        if (isVisibleLazy) {
            isVisibleLazy = false;
            onFragmentStopLazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 视图销毁后，下次可见时重新创建
        isInit = false;
        mContainer = null;
    }

    private void checkVisible() {
        // mContainer is null after onDestroyView, so a hint that arrives then builds nothing and
        // only stops a page still marked visible.
        if (getUserVisibleHint() && mContainer != null) {
            // isInit makes onCreateViewLazy run once for each created view.
            if (!isInit) {
                isInit = true;
                onCreateViewLazy(mSavedInstanceState);
            }
            if (!isVisibleLazy) {
                isVisibleLazy = true;
                onResumeLazy();
            }
        } else if (isVisibleLazy) {
            isVisibleLazy = false;
            onFragmentStopLazy();
        }
    }

    /**
     * 页面第一次可见时调用，在这里 setContentView 并加载数据
     */
    protected abstract void onCreateViewLazy(Bundle savedInstanceState);

    /**
     * Clears the container first, so a second call replaces the layout rather than stacking a new
     * one; valid only while mContainer is set.
     */
    protected void setContentView(int layoutResID) {
        mContainer.removeAllViews();
        mInflater.inflate(layoutResID, mContainer, true);
    }

    public <T extends View> T findViewById(int id) {
        return mContainer.findViewById(id);
    }

    protected void onResumeLazy() {
    }

    protected void onFragmentStopLazy() {
    }
}
