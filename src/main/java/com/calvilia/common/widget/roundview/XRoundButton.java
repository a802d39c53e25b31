/*
 * A Button whose rounded background and border come from XRoundHelper, which always replaces its
 * background.
 */
package com.calvilia.common.widget.roundview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 圆角按钮：xp_radius 圆角、xp_borderWidth / xp_borderColor 边框、xp_backgroundColor 背景。
 */
public class XRoundButton extends AppCompatButton {
    private XRoundHelper mHelper;

    public XRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new XRoundHelper(this, attrs, true);
        // Removes the press elevation animation.
        setStateListAnimator(null);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Routed to the helper so the color fills the rounded drawable instead of replacing it.
        mHelper.setBackgroundColor(color);
    }

    public void setStrokeColor(int color) {
        mHelper.setStrokeColors(ColorStateList.valueOf(color));
    }
}
