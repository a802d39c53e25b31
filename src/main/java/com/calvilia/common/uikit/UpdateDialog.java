/*
 * Update prompt dialog inflated from uikit_dialog_update with the CommonDialog style. The
 * constructor finds the title, message, progress bar, button row and both buttons. Each setter
 * changes one of them and returns the dialog for chaining. Button clicks go to the given callback
 * with the dialog and the clicked view; nothing here dismisses the dialog, so the callback must
 * call dismiss when that is wanted.
 */
package com.calvilia.common.uikit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 版本更新对话框：标题、说明、下载进度条、取消 / 确定按钮。setter 可链式调用，按钮不会自行关闭对话框。
 */
public class UpdateDialog extends Dialog {
    private TextView mTitle;
    private TextView mMessage;
    private ProgressBar mProgressBar;
    private View mBtnLayout;
    private TextView mCancel;
    private TextView mOk;

    public UpdateDialog(Context context) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.uikit_dialog_update);
        // The layout must contain all six ids; a missing one leaves a null field that fails on
        // first use.
        mTitle = findViewById(R.id.uikit_update_title);
        mMessage = findViewById(R.id.uikit_update_message);
        mProgressBar = findViewById(R.id.uikit_update_progress);
        mBtnLayout = findViewById(R.id.uikit_update_btn_layout);
        mCancel = findViewById(R.id.uikit_update_cancel);
        mOk = findViewById(R.id.uikit_update_ok);
    }

    /**
     * Sets the title TextView in the layout, not the window title; a CharSequence argument
     * resolves to Dialog's own setTitle instead.
     */
    public UpdateDialog setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public UpdateDialog setMessage(String message) {
        mMessage.setText(message);
        return this;
    }

    public UpdateDialog setShowProgressBar(boolean show) {
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public UpdateDialog setProgress(int progress) {
        // The value is applied even while the bar is hidden.
        mProgressBar.setProgress(progress);
        return this;
    }

    public UpdateDialog setShowBtnLayout(boolean show) {
        mBtnLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public UpdateDialog setShowCancelBtn(boolean show) {
        mCancel.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public UpdateDialog setCancelBtn(String text, OnBtnClickCallback callback) {
        setButton(mCancel, text, callback);
        return this;
    }

    public UpdateDialog setOkBtn(String text, OnBtnClickCallback callback) {
        setButton(mOk, text, callback);
        return this;
    }

    public UpdateDialog setOkBtnColor(int color) {
        mOk.setTextColor(color);
        return this;
    }

    private void setButton(TextView button, String text, final OnBtnClickCallback callback) {
        button.setText(text);
        // Each call replaces the button's listener; with a null callback the button stays
        // clickable but does nothing.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick(UpdateDialog.this, v);
                }
            }
        });
    }

    public UpdateDialog cancelable(boolean flag) {
        setCancelable(flag);
        return this;
    }

    public UpdateDialog canceledOnTouchOutside(boolean flag) {
        setCanceledOnTouchOutside(flag);
        return this;
    }

    public interface OnBtnClickCallback {
        void onClick(UpdateDialog dialog, View v);
    }
}
