/*
 * A LinearLayout whose rounded background, border and outline clipping come from XRoundHelper; an
 * existing background is kept unless xp_backgroundColor is set.
 */
package com.calvilia.common.widget.roundview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import android.widget.LinearLayout;

/**
 * 圆角 LinearLayout：xp_radius 圆角、xp_borderWidth / xp_borderColor 边框、xp_backgroundColor 背景。
 */
public class XRoundLinearLayout extends LinearLayout {
    private XRoundHelper mHelper;

    public XRoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new XRoundHelper(this, attrs, false);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Recolors the helper's rounded drawable and sets it as the background, replacing any
        // other background.
        mHelper.setBackgroundColor(color);
    }

    /**
     * Border width stays as read from xp_borderWidth; only the colors change.
     */
    public void setStrokeColors(ColorStateList colors) {
        mHelper.setStrokeColors(colors);
    }
}
