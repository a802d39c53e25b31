package com.calvilia.common.widget.roundview;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.calvilia.common.uikit.R;

/**
 * Rounded background of the XRound views: xp_radius, xp_borderWidth, xp_borderColor (a colour
 * state list) and xp_backgroundColor. Children are clipped to the rounded outline.
 */
class XRoundHelper {
    private final View mView;
    private final GradientDrawable mDrawable = new GradientDrawable();
    private final int mBorderWidth;

    /**
     * @param force set the rounded background even when the view already has one
     */
    XRoundHelper(View view, AttributeSet attrs, boolean force) {
        mView = view;
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.XRoundView);
        mDrawable.setCornerRadius(a.getDimension(R.styleable.XRoundView_xp_radius, 0));
        mBorderWidth = a.getDimensionPixelSize(R.styleable.XRoundView_xp_borderWidth, 0);
        ColorStateList border = a.getColorStateList(R.styleable.XRoundView_xp_borderColor);
        // A missing border colour becomes transparent. The stroke keeps its width but draws
        // nothing visible.
        mDrawable.setStroke(mBorderWidth, border == null ? ColorStateList.valueOf(Color.TRANSPARENT) : border);
        ColorStateList bg = a.getColorStateList(R.styleable.XRoundView_xp_backgroundColor);
        // A missing background colour becomes transparent as well, rather than leaving the
        // drawable without a colour.
        mDrawable.setColor(bg == null ? ColorStateList.valueOf(Color.TRANSPARENT) : bg);
        // Without force, an existing background is kept unless a background colour was given.
        if (force || bg != null || view.getBackground() == null) {
            view.setBackground(mDrawable);
        }
        // Children are trimmed by the outline that the background provides. This outline is
        // rounded only while the GradientDrawable is the background.
        view.setClipToOutline(true);
        a.recycle();
    }

    void setBackgroundColor(int color) {
        mDrawable.setColor(color);
        // Setting the background again installs the rounded drawable even when the constructor
        // kept another one.
        mView.setBackground(mDrawable);
    }

    void setStrokeColors(ColorStateList colors) {
        // Reuses the width read from xp_borderWidth. Only the colours change.
        mDrawable.setStroke(mBorderWidth, colors);
    }
}
