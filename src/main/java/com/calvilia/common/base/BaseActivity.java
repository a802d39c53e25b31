/*
 * Base screen that runs one fixed creation order: skin setup, super.onCreate, adding itself to the
 * application's page stack, beforeOnCreate, setContentView with getLayoutId, then the no-argument
 * onCreate. Destruction reverses it by dismissing the progress dialog and leaving the stack before
 * super.onDestroy.
 */
package com.calvilia.common.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calvilia.common.base.stack.IStackChild;
import com.calvilia.common.base.stack.IStackContainer;
import com.calvilia.common.uikit.dialog.ProgressFrameDialog;
import com.calvilia.skin.xskinloader.SkinManager;

/**
 * 所有页面的基类：子类只提供布局和两个初始化方法，不要自己调用 setContentView。
 * 创建时把自己加入 Application 的页面栈，销毁时移除，BaseApplication.exitApp 依赖这个栈。
 */
public abstract class BaseActivity extends AppCompatActivity implements IStackChild {
    protected Activity mActivity;
    private ProgressFrameDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SkinManager.get().setupActivity(this);
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The page is added only when the application implements IStackContainer; otherwise no
        // stack ever tracks it.
        if (getApplication() instanceof IStackContainer) {
            ((IStackContainer) getApplication()).addActivity(this);
        }
        beforeOnCreate(savedInstanceState);
        setContentView(getLayoutId());
        onCreate();
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        if (getApplication() instanceof IStackContainer) {
            ((IStackContainer) getApplication()).removeActivity(this);
        }
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    /**
     * setContentView 之前调用
     */
    protected abstract void beforeOnCreate(Bundle savedInstanceState);

    /**
     * 布局设置完成后调用
     */
    protected abstract void onCreate();

    public void showProgressDialog() {
        // The dialog is created on first use and reused for every later call.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressFrameDialog(this);
        }
        // Showing is skipped when the dialog is already visible or the page is finishing, so no
        // dialog opens on a closing window.
        if (!mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
