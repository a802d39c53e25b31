/*
 * A round image view: the corner radius is half the shorter side, so a square view draws a full
 * circle.
 */
package com.calvilia.common.widget.roundview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片（头像），圆形内可填充背景色。
 */
public class XCircleImageView extends XRoundImageView {

    public XCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float cornerRadius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    public void setCircleBackgroundColor(int color) {
        // A color of 0 turns the fill off.
        mFillColor = color;
        invalidate();
    }
}
