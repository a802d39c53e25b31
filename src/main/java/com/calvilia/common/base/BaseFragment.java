/*
 * Base fragment that keeps the context and host activity from onAttach and inflates the subclass
 * layout into mRootView. beforeOnCreateView runs before inflation and afterOnCreateView runs once
 * the view exists. A progress dialog bound to the host activity is created on first use and
 * dismissed when the view is destroyed.
 */
package com.calvilia.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calvilia.common.uikit.dialog.ProgressFrameDialog;

/**
 * Fragment 基类：beforeOnCreateView 在布局加载前调用，afterOnCreateView 在 onViewCreated 中调用，
 * 子类重写 onViewCreated 时要先调用 super。
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;
    protected View mRootView;
    private ProgressFrameDialog mProgressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Captured at attach because showProgressDialog builds its dialog on this activity.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        beforeOnCreateView(savedInstanceState);
        // attachToRoot is false because the framework adds the returned view to container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterOnCreateView(view);
    }

    @Override
    public void onDestroyView() {
        dismissProgressDialog();
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected void beforeOnCreateView(Bundle savedInstanceState) {
    }

    protected abstract void afterOnCreateView(View view);

    /**
     * Searches only inside mRootView, so it works only after onCreateView has set it.
     */
    public <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }

    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressFrameDialog(mActivity);
        }
        // Shows only when not already visible; there is no finishing check here.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
