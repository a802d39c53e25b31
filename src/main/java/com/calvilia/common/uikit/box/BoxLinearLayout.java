/*
 * A LinearLayout that draws its own bordered, rounded background. It reads the box_layout
 * attributes once at construction and builds a single GradientDrawable from them, filled either
 * with a solid colour or with a left-to-right two-colour gradient. It then sets that drawable as
 * the view's background. The one-argument constructor skips initView, so a view built in code gets
 * no such background.
 */
package com.calvilia.common.uikit.box;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calvilia.common.uikit.R;

/**
 * 自定义带边框的LinearLayout
 */
public class BoxLinearLayout extends LinearLayout {

    /**
     * Uniform corner radius in pixels; it is used only when all four per-corner attributes are
     * zero or absent.
     */
    private int boxroundedSize;
    private float boxwideSize;
    private int boxColor;
    private int backColor;
    private boolean gradient;
    private int gradientLeftColor;
    private int gradientRightColor;


    public BoxLinearLayout(Context context) {
        super(context);
    }

    public BoxLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public BoxLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);

    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.box_layout);
        // Fallback values are in pixels: a 10px radius, a 1px border, a light grey border colour
        // and a white fill.
        boxroundedSize = (int) array.getDimension(R.styleable.box_layout_boxroundedSize, 10);
        boxColor = array.getColor(R.styleable.box_layout_boxColor, 0xffd3d3d3);
        backColor = array.getColor(R.styleable.box_layout_backgroudColor, Color.WHITE);
        // The width is in pixels already (getDimension), truncated to int.
        boxwideSize = (int) array.getDimension(R.styleable.box_layout_boxwideSize, 1);
        gradient = array.getBoolean(R.styleable.box_layout_gradient, false);
        gradientLeftColor = array.getColor(R.styleable.box_layout_leftColor, 0xffffff);
        gradientRightColor = array.getColor(R.styleable.box_layout_rightColor, 0xffffff);
        final int topLeft = (int) array.getDimension(R.styleable.box_layout_topleft, 0);
        final int topRight = (int) array.getDimension(R.styleable.box_layout_topright, 0);
        final int bottomLeft = (int) array.getDimension(R.styleable.box_layout_bottomleft, 0);
        final int bottomRight = (int) array.getDimension(R.styleable.box_layout_bottomright, 0);
        array.recycle();
        // Each corner value is used for both its x and its y radius, in the order GradientDrawable
        // reads them: top-left, top-right, bottom-right, bottom-left.
        float[] radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};


        int sizePx = (int) boxwideSize;

        GradientDrawable drawable;
        // In gradient mode backColor is read but never applied; the two gradient colours fill the
        // shape instead.
        if (gradient) {
            int[] colors = new int[]{gradientLeftColor, gradientRightColor};
            drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    colors);
        } else {
            drawable = new GradientDrawable();// 背景色等的可以直接设置到背景色
            drawable.setColor(backColor);
        }
        // One positive corner is enough to switch to per-corner radii. For example, topleft=8 with
        // the rest 0 gives radii {8,8,0,0,0,0,0,0}: only the top-left corner is rounded and
        // boxroundedSize is ignored.
        if (topLeft > 0 || topRight > 0 || bottomLeft > 0 || bottomRight > 0) {
            drawable.setCornerRadii(radii);
        } else {
            drawable.setCornerRadius(boxroundedSize);
        }

        // The stroke is drawn in boxColor in both fill modes.
        drawable.setStroke(sizePx, boxColor);// 设置边框宽度和颜色

        // View.setBackground exists only from API 16 (JELLY_BEAN); older devices use the
        // deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.setBackground(drawable);
        } else {
            this.setBackgroundDrawable(drawable);
        }


    }

}
