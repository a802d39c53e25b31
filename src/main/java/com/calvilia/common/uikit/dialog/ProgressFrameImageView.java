/*
 * Image view that holds an AnimationDrawable and exposes start() and stop() to run it, as
 * ProgressFrameDialog does. The drawable comes either from the constructor or, when inflated from
 * XML, from the image the attributes set.
 */
package com.calvilia.common.uikit.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 播放帧动画的进度图
 *
 */
public class ProgressFrameImageView extends AppCompatImageView {
    /**
     * The AnimationDrawable given to the constructor or set as the image in XML; null otherwise,
     * and then start() and stop() are no-ops.
     */
    private AnimationDrawable progressDrawable;

    public ProgressFrameImageView(Context context) {
        super(context);
        init(context, null);
    }

    public ProgressFrameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only an AnimationDrawable set through the XML attributes is adopted; any other image
        // stays displayed, but start() and stop() then do nothing.
        init(context, getDrawable() instanceof AnimationDrawable ? (AnimationDrawable) getDrawable() : null);
    }

    public ProgressFrameImageView(Context context, AnimationDrawable progressDrawable) {
        super(context);
        init(context, progressDrawable);
    }

    /**
     * A null drawable leaves both the current image and the field unchanged.
     */
    private void init(Context context, AnimationDrawable drawable) {
        if (drawable != null) {
            progressDrawable = drawable;
            setImageDrawable(progressDrawable);
        }
    }

    public void start() {
        if (this.progressDrawable != null) {
            this.progressDrawable.start();
        }
    }

    public void stop() {
        if (this.progressDrawable != null) {
            this.progressDrawable.stop();
        }
    }
}
