/*
 * Delegates to XGradientHelper for rounded, stroked GradientDrawables and for StateListDrawables
 * that switch between a normal and a pressed color.
 */
package com.calvilia.common.utils.utils;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.calvilia.common.widget.utils.XGradientHelper;

/**
 * 背景与按压效果，绘制由 {@link XGradientHelper} 完成
 */
public class SelectorUtils {

    public static GradientDrawable getDrawable(int cornerRadius, int color, int strokeWidth, int strokeColor) {
        return XGradientHelper.getDrawable(cornerRadius, color, strokeWidth, strokeColor);
    }

    public static StateListDrawable getPressSelector(int normalColor, int pressedColor) {
        return XGradientHelper.getPressSelector(normalColor, pressedColor);
    }

    /**
     * The four leading ints are passed through unchanged in the order top-left, top-right,
     * bottom-left, bottom-right.
     */
    public static StateListDrawable getPressSelector(int topLeft, int topRight, int bottomLeft, int bottomRight, int normalColor, int pressedColor) {
        return XGradientHelper.getPressSelector(topLeft, topRight, bottomLeft, bottomRight, normalColor, pressedColor);
    }
}
