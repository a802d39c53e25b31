/*
 * Builds a looping three-frame rabbit animation at 80 ms per frame by default, so one cycle lasts
 * 240 ms.
 */
package com.calvilia.common.uikit.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import androidx.core.content.ContextCompat;

import com.calvilia.common.uikit.R;

import java.util.Objects;

/**
 * 获取兔子帧动画
 *
 */
public class ProgressRabbitDrawable extends AnimationDrawable {
    public ProgressRabbitDrawable(Context context) {
        this(context, 80);
    }

    public ProgressRabbitDrawable(Context context, int duration) {
        addFrames(context, duration);
    }

    /**
     * A null drawable lookup throws inside the try; the exception is printed and the frames added
     * so far are kept, which can leave the animation with no frames.
     */
    private void addFrames(Context context, int duration) {
        try {
            addFrame(Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.ic_rabbit_01)), duration);
            addFrame(Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.ic_rabbit_02)), duration);
            addFrame(Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.ic_rabbit_03)), duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
