/*
 * Builds a looping frame animation from eight color-dot drawables in order, each shown for the
 * same duration. The one-argument constructor uses 80 ms per frame, so a full cycle with all eight
 * frames lasts 640 ms.
 */
package com.calvilia.common.uikit.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import androidx.core.content.ContextCompat;

import com.calvilia.common.uikit.R;

import java.util.Objects;

/**
 * 获取颜色点帧动画
 *
 */
public class ProgressColorDotsDrawable extends AnimationDrawable {
    public ProgressColorDotsDrawable(Context context) {
        this(context, 80);
    }

    /**
     * duration is in milliseconds and applies to every frame.
     */
    public ProgressColorDotsDrawable(Context context, int duration) {
        addFrames(context, duration);
    }

    /**
     * A missing drawable makes requireNonNull throw; the exception is caught and printed, keeping
     * only the frames added before it, so if the third lookup returns null only frames one and two
     * play.
     */
    private void addFrames(Context context, int duration) {
        try {
            addFrame(Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.ic_color_dot_loading_1)), duration);
            addFrame(Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.ic_color_dot_loading_2)), duration);
            addFrame(Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.ic_color_dot_loading_3)), duration);
            addFrame(Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.ic_color_dot_loading_4)), duration);
            addFrame(Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.ic_color_dot_loading_5)), duration);
            addFrame(Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.ic_color_dot_loading_6)), duration);
            addFrame(Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.ic_color_dot_loading_7)), duration);
            addFrame(Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.ic_color_dot_loading_8)), duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
