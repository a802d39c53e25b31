/*
 * Builds a looping frame animation from four game-loading drawables, each held for the same
 * duration; the default of 100 ms per frame gives a 400 ms cycle.
 */
package com.calvilia.common.uikit.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import androidx.core.content.ContextCompat;

import com.calvilia.common.uikit.R;

import java.util.Objects;

public class ProgressCommonDrawable extends AnimationDrawable {

    public ProgressCommonDrawable(Context context) {
        this(context, 100);
    }

    public ProgressCommonDrawable(Context context, int duration) {
        addFrames(context, duration);
    }

    /**
     * If any lookup returns null, requireNonNull throws and the caught exception ends the
     * sequence, so only the earlier frames are kept.
     */
    private void addFrames(Context context, int duration) {
        try {
            addFrame(Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.ic_game_loading_1)), duration);
            addFrame(Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.ic_game_loading_2)), duration);
            addFrame(Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.ic_game_loading_3)), duration);
            addFrame(Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.ic_game_loading_4)), duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
