package com.calvilia.common.widget.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Builds selectors and shaped drawables from plain colours. Corner, stroke and gradient arguments
 * that are zero or negative are skipped rather than applied.
 */
public class XGradientHelper {

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
        public static final int state_activated = android.R.attr.state_activated;
        public static final int state_checked = android.R.attr.state_checked;
        public static final int state_enabled = android.R.attr.state_enabled;
        public static final int state_pressed = android.R.attr.state_pressed;
        public static final int state_selected = android.R.attr.state_selected;
    }

    /**
     * A ColorStateList uses the first row that matches, so the given states come first and the
     * empty catch-all row comes last. If states is empty, the first row matches everything and
     * normalColor is never shown.
     */
    public static ColorStateList getTextColorSelector(int pressedColor, int normalColor, @State int[] states) {
        return new ColorStateList(new int[][]{
                states,
                new int[]{}
        }, new int[]{
                pressedColor, normalColor
        });
    }

    /**
     * 获得Selector
     *
     * @param states          状态
     */
    public static StateListDrawable getSelector(Drawable normalDrawable, Drawable pressedDrawable, int[] states) {
        StateListDrawable selector = new StateListDrawable();
        // An empty first entry would match every state and hide normalDrawable, so a null or empty
        // array falls back to pressed only.
        if (states == null || states.length == 0) {
            // 默认只监听 按下
            states = new int[]{State.state_pressed};
        }
        // StateListDrawable picks the first matching entry, so the empty catch-all must be added
        // after the state entry.
        selector.addState(states, pressedDrawable);
        selector.addState(new int[]{}, normalDrawable);
        return selector;
    }

    /**
     * Both shapes are built with stroke width and colour 0, so neither gets a border.
     */
    public static StateListDrawable getSelector(int cornerRadius, int normalColor, int pressedColor, int[] states) {
        return getSelector(
                getDrawable(cornerRadius, normalColor, 0, 0),
                getDrawable(cornerRadius, pressedColor, 0, 0),
                states
        );
    }

    public static StateListDrawable getRoundSelector(int topLeft, int topRight, int bottomLeft, int bottomRight, int normalColor, int pressedColor, int[] states) {
        return getSelector(
                getDrawable(topLeft, topRight, bottomLeft, bottomRight, normalColor, 0, 0),
                getDrawable(topLeft, topRight, bottomLeft, bottomRight, pressedColor, 0, 0),
                states);
    }

    /**
     * 获得Selector
     *
     * @param normalColor  普通color
     * @param pressedColor 按下color
     */
    @SuppressWarnings("all")
    public static StateListDrawable getPressSelector(int normalColor, int pressedColor) {
        // A radius of 0 gives square corners.
        return getSelector(0, normalColor, pressedColor, new int[]{State.state_pressed});
    }

    /**
     * 获得Selector
     *
     * @param normalColor  普通color
     * @param pressedColor 按下color
     */
    public static StateListDrawable getPressSelector(int topLeft, int topRight, int bottomLeft, int bottomRight, int normalColor, int pressedColor) {
        return getRoundSelector(topLeft, topRight, bottomLeft, bottomRight, normalColor, pressedColor, new int[]{State.state_pressed});
    }

    public static StateListDrawable getPressSelector(int cornerRadius, int normalColor, int pressedColor) {
        return getSelector(cornerRadius, normalColor, pressedColor, new int[]{State.state_pressed});
    }


    /**
     * 获取普通状态Drawable
     *
     * @param cornerRadius     圆角
     * @param color            颜色
     * @param strokeWidth      border宽度
     * @param strokeColor      border颜色
     */
    public static GradientDrawable getDrawable(int cornerRadius, int color, int strokeWidth, int strokeColor) {
        return getDrawable(cornerRadius, 0, 0, 0, 0, color, strokeWidth, strokeColor, null);
    }

    /**
     * 获取普通状态Drawable
     *
     * @param topLeft          左上角圆角
     * @param topRight         右上角圆角
     * @param bottomLeft       左下角圆角
     * @param bottomRight      右下角圆角
     * @param color            颜色
     * @param strokeWidth      border宽度
     * @param strokeColor      border颜色
     */
    public static GradientDrawable getDrawable(int topLeft, int topRight, int bottomLeft, int bottomRight, int color, int strokeWidth, int strokeColor) {
        return getDrawable(0, topLeft, topRight, bottomLeft, bottomRight, color, strokeWidth, strokeColor, null);
    }

    /**
     * 获取普通状态Drawable
     *
     * @param cornerRadius     统一圆角, 仅在topLeft、topRight、bottomLeft、bottomRight都不大于0时生效
     * @param topLeft          左上角圆角
     * @param topRight         右上角圆角
     * @param bottomLeft       左下角圆角
     * @param bottomRight      右下角圆角
     * @param color            颜色
     * @param strokeWidth      border宽度
     * @param strokeColor      border颜色
     * @param orientation      渐变色方向
     * @param colors           渐变色
     */
    public static GradientDrawable getDrawable(int cornerRadius, int topLeft, int topRight, int bottomLeft, int bottomRight,
                                               int color, int strokeWidth, int strokeColor, GradientDrawable.Orientation orientation, int... colors) {
        GradientDrawable normal = new GradientDrawable();
        // Any positive per-corner radius switches to per-corner mode, and cornerRadius is then
        // ignored even where a corner is 0.
        if (topLeft > 0 || topRight > 0 || bottomLeft > 0 || bottomRight > 0) {
            // Radii go as x/y pairs clockwise from top-left, so bottomRight comes before
            // bottomLeft. For example, (8, 0, 0, 4) gives {8,8, 0,0, 4,4, 0,0}.
            normal.setCornerRadii(new float[]{
                    topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft
            });
        } else if (cornerRadius > 0) {
            normal.setCornerRadius(cornerRadius);
        }
        // A border needs a non-zero colour and a positive width. A stroke colour of 0 therefore
        // never draws.
        if (strokeColor != 0 && strokeWidth > 0) {
            normal.setStroke(strokeWidth, strokeColor);
        }
        // A gradient needs at least two colours. With fewer, the shape is filled with color and
        // orientation is not used.
        if (colors != null && colors.length >= 2) {
            // 渐变
            normal.setColors(colors);
            // With a null orientation, GradientDrawable's default direction is kept.
            if (orientation != null) {
                normal.setOrientation(orientation);
            }
            normal.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        } else {
            // 纯色
            normal.setColor(color);
        }
        return normal;
    }


    // region 线性渐变

    /**
     * 线性渐变
     *
     * @param cornerRadius 默认的圆角
     * @param orientation  渐变方向
     * @param colors       渐变颜色
     * @return 渐变的Drawable
     */
    public static GradientDrawable getGradientDrawable(int cornerRadius, GradientDrawable.Orientation orientation, int[] colors) {
        // The color argument 0 is only a fallback. If colors has fewer than two entries, the
        // result is a transparent fill.
        return getDrawable(cornerRadius, 0, 0, 0, 0,
                0, 0, 0, orientation, colors);
    }

    /**
     * 线性渐变  默认的渐变方向是水平
     *
     * @param cornerRadius 默认的圆角
     * @param colors       渐变颜色
     * @return 渐变的Drawable
     */
    public static GradientDrawable getGradientDrawable(int cornerRadius, int[] colors) {
        return getDrawable(cornerRadius, 0, 0, 0, 0,
                0, 0, 0, GradientDrawable.Orientation.LEFT_RIGHT, colors);
    }

    /**
     * 线性渐变
     *
     * @param topLeft     左上角圆角
     * @param topRight    右上角圆角
     * @param bottomLeft  左下角圆角
     * @param bottomRight 右下角圆角
     * @param colors      渐变颜色
     * @return 渐变的Drawable
     */
    public static GradientDrawable getGradientDrawable(int topLeft, int topRight, int bottomLeft, int bottomRight, int[] colors) {
        return getDrawable(0, topLeft, topRight, bottomLeft, bottomRight,
                0, 0, 0, GradientDrawable.Orientation.LEFT_RIGHT, colors);
    }

    // endregion
}
