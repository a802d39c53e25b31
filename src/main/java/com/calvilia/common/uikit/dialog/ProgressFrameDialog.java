/*
 * Shows the rabbit frame animation in a dialog sized to wrap it, running the animation only while
 * the dialog is shown.
 */
package com.calvilia.common.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.calvilia.common.uikit.R;

/**
 * 设置动画帧进度框
 *
 */
public class ProgressFrameDialog extends Dialog {
    private ProgressFrameImageView imageView;

    public ProgressFrameDialog(Context context) {
        this(context, R.style.CommonDialog);
    }

    public ProgressFrameDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        imageView = new ProgressFrameImageView(context, new ProgressRabbitDrawable(context));
        addContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The back key can cancel the dialog, but touches outside it cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // Each show() restarts the animation and dismiss() stops it, so repeated show and dismiss
        // cycles work.
        this.imageView.start();
        super.show();
    }

    @Override
    public void dismiss() {
        // Dialog.cancel also goes through dismiss(), so cancelling with the back key stops the
        // animation too.
        super.dismiss();
        this.imageView.stop();
    }
}
