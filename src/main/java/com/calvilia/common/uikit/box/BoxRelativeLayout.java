/*
 * A RelativeLayout whose bordered, rounded background is one GradientDrawable held in a field.
 * initView builds it from the box_layout attributes, and the public setters then change its
 * border, fill, gradient or corners in place and re-apply it. When click status is enabled,
 * onTouchEvent swaps the border and fill to the down colour while a press stays near where it
 * started, and restores the "select" colours on release or on a larger move. An optional OnMeasure
 * listener is told after each measure pass once the view has a height. After the one-argument
 * constructor the drawable stays null, so every setter does nothing.
 */
package com.calvilia.common.uikit.box;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.calvilia.common.uikit.R;

/**
 * 带背景色的自定义Layout
 */
public class BoxRelativeLayout extends RelativeLayout {

    private int boxroundedSize;
    private int boxColor;
    private int backColor;
    private float boxwideSize;
    private boolean gradient;
    private int gradientLeftColor;
    private int gradientRightColor;
    /**
     * The single background drawable that all setters mutate; it is null until initView runs.
     */
    private GradientDrawable drawable;
    private int orient;
    private OnMeasure onMeasure;
    private int downColor;
    /**
     * Colours restored on release or on a move away; they start as the attribute border and fill
     * colours and setSelectColor can replace them.
     */
    private int selectBoxColor, selectBackColor;
    private Context context;
    /**
     * When false, onTouchEvent leaves the colours alone and only forwards the event.
     */
    private boolean clickStatus = false;
    private int width, height;
    private float downX, downY;
    /**
     * One-shot flags reset on each accepted press, so a move restores colours or re-applies the
     * down colour at most once per press.
     */
    private boolean canRestoreOnMove = true;
    private boolean canShowDownColorOnMove = true;

    public BoxRelativeLayout(Context context) {
        super(context);
    }

    public BoxRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public BoxRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);

    }

    /**
     * The listener is called from onMeasure, so it may fire several times per layout.
     */
    public void setSizeListener(OnMeasure onMeasure) {
        this.onMeasure = onMeasure;
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.box_layout);
        boxroundedSize = (int) array.getDimension(R.styleable.box_layout_boxroundedSize, 10);
        boxColor = array.getColor(R.styleable.box_layout_boxColor, 0xffd3d3d3);
        backColor = array.getColor(R.styleable.box_layout_backgroudColor, Color.WHITE);
        boxwideSize = (int) array.getDimension(R.styleable.box_layout_boxwideSize, 1);
        selectBackColor = backColor;
        selectBoxColor = boxColor;
        gradient = array.getBoolean(R.styleable.box_layout_gradient, false);
        // orient selects the gradient direction: 1 (the default) is left-to-right and 2 is
        // top-to-bottom.
        orient = array.getInteger(R.styleable.box_layout_orient, 1);
        gradientLeftColor = array.getColor(R.styleable.box_layout_leftColor, 0xffffff);
        gradientRightColor = array.getColor(R.styleable.box_layout_rightColor, 0xffffff);
        this.context = context;

        final int topLeft = (int) array.getDimension(R.styleable.box_layout_topleft, 0);
        final int topRight = (int) array.getDimension(R.styleable.box_layout_topright, 0);
        final int bottomLeft = (int) array.getDimension(R.styleable.box_layout_bottomleft, 0);
        final int bottomRight = (int) array.getDimension(R.styleable.box_layout_bottomright, 0);
        array.recycle();
        float[] radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};


        int sizePx = (int) boxwideSize;

        if (gradient) {
            int[] colors = new int[]{gradientLeftColor, gradientRightColor};
            // An orient other than 1 or 2 creates no gradient drawable in this branch.
            if (1 == orient) {
                drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        colors);
            } else if (2 == orient) {
                drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        colors);
            }

            // Per-corner radii win as soon as any corner is positive; otherwise the uniform
            // boxroundedSize applies.
            if (topLeft > 0 || topRight > 0 || bottomLeft > 0 || bottomRight > 0) {
                drawable.setCornerRadii(radii);
            } else {
                drawable.setCornerRadius(boxroundedSize);
            }
            drawable.setStroke(sizePx, boxColor);// 设置边框宽度和颜色
            applyBackground();
        } else {
            drawable = new GradientDrawable();// 背景色等的可以直接设置到背景色
            if (topLeft > 0 || topRight > 0 || bottomLeft > 0 || bottomRight > 0) {
                drawable.setCornerRadii(radii);
            } else {
                drawable.setCornerRadius(boxroundedSize);
            }
            drawable.setStroke(sizePx, boxColor);// 设置边框宽度和颜色
            // The solid fill is set only in non-gradient mode; gradient mode fills with the two
            // gradient colours.
            drawable.setColor(backColor);
            applyBackground();
        }

    }

    //设置四个角的弧度
    public void setCornerRadii(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        // Each argument sets both the x and the y radius of one corner (top-left, top-right,
        // bottom-left, bottom-right); GradientDrawable reads bottom-right before bottom-left.
        float[] radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        if (drawable != null) {
            drawable.setCornerRadii(radii);
        }
    }

    /**
     * 设置从左到右渐变色的背景
     */
    public void setGradientColor(int backColorLeft, int backColorRight) {
        // On API 16+ the fill becomes a left-to-right gradient. Older devices cannot change
        // gradient colours, so the whole fill uses the right colour. In both cases the border
        // takes the right colour too.
        if (drawable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                int[] colors = new int[]{
                        backColorLeft,
                        backColorRight};

                GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;

                int sizePx = (int) boxwideSize;

                drawable.setStroke(sizePx, backColorRight);// 设置边框宽度和颜色
                drawable.setOrientation(orientation);
                drawable.setColors(colors);
                applyBackground();
            } else {
                int sizePx = (int) boxwideSize;

                drawable.setStroke(sizePx, backColorRight);// 设置边框宽度和颜色
                drawable.setColor(backColorRight);
                applyBackground();
            }
        }
    }

    /**
     * 设置边框与背景色
     */
    public void setBoxAndBackgroundColor(int boxColor, int backColor) {
        // The border keeps the width read from the attributes; only its colour changes.
        if (drawable != null) {
            int sizePx = (int) boxwideSize;
            drawable.setStroke(sizePx, boxColor);// 设置边框宽度和颜色
            drawable.setColor(backColor);
            applyBackground();
        }
    }

    /**
     * 设置抬起或移出后恢复的边框与背景色
     */
    public void setSelectColor(int boxColor, int backColor) {
        // This only stores the colours; they take effect at the next release or restoring move in
        // onTouchEvent.
        selectBackColor = backColor;
        selectBoxColor = boxColor;
    }


    /**
     * The solid backColor is set first; on API 16+ the gradient colours set afterwards take over
     * the fill, and below that backColor remains the fill.
     */
    public void setBoxAndBackgroundAndOrient(int boxColor, int backColor, int backColorLeft, int backColorRight) {
        if (drawable != null) {
            GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
            int[] colors = new int[]{
                    backColorLeft,
                    backColorRight};

            int sizePx = (int) boxwideSize;
            drawable.setStroke(sizePx, boxColor);// 设置边框宽度和颜色
            drawable.setColor(backColor);
            // Android 只在4.1以上有这个方法
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                drawable.setOrientation(orientation);
                drawable.setColors(colors);
            }
            applyBackground();
        }
    }


    public void setBoxAndBackgroundAndOrient(int boxColor, int backColor, int backColorLeft, int backColorRight, int type) {
        if (drawable != null) {
            GradientDrawable.Orientation orientation;
            // type 1 gives a left-to-right gradient and any other value gives top-to-bottom.
            if (1 == type) {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
            } else {
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
            }

            int[] colors = new int[]{
                    backColorLeft,
                    backColorRight};

            int sizePx = (int) boxwideSize;
            drawable.setStroke(sizePx, boxColor);// 设置边框宽度和颜色
            drawable.setColor(backColor);
            // Android 只在4.1以上有这个方法
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                drawable.setOrientation(orientation);
                drawable.setColors(colors);
            }
            applyBackground();
        }
    }

    /**
     * 清除背景色
     */
    public void clearBackgroundColor() {
        // The border and fill both become ui_kit_white, so no visible edge remains.
        if (drawable != null) {
            GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
            int white = getResources().getColor(R.color.ui_kit_white);
            int[] colors = new int[]{white, white};

            int sizePx = (int) boxwideSize;
            drawable.setStroke(sizePx, white);// 设置边框宽度和颜色
            // Android 只在4.1以上有这个方法
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                drawable.setOrientation(orientation);
                drawable.setColors(colors);
            }
            // The solid white is set last, after any gradient colours, so it decides the fill on
            // every API level.
            drawable.setColor(white);
            applyBackground();
        }
    }

    /**
     * 设置新的边框颜色
     */
    public void setBoxColor(int boxColor) {
        if (drawable != null) {
            int sizePx = (int) boxwideSize;
            drawable.setStroke(sizePx, boxColor);// 设置边框宽度和颜色
            applyBackground();
        }
    }

    /**
     * 设置新的背景色
     */
    public void setBoxBackColor(int backColor) {
        if (drawable != null) {
            drawable.setColor(backColor);
            applyBackground();
        }
    }

    /**
     * View.setBackground exists only from API 16 (JELLY_BEAN); older devices use the deprecated
     * setBackgroundDrawable.
     */
    private void applyBackground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.setBackground(drawable);
        } else {
            this.setBackgroundDrawable(drawable);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getHeight reflects the last layout, so the very first measure pass before any layout
        // does not notify the listener.
        if (onMeasure != null && getHeight() > 0) {
            onMeasure.onMeasured();
        }
    }

    /**
     * 设置按下时的颜色
     */
    public void setDownColor(int downColor) {
        // This colour is used for both the border and the fill while pressed.
        this.downColor = downColor;
    }

    /**
     * 设置是否启用按下时变色
     */
    public void setClickStatus(boolean isFlag) {
        clickStatus = isFlag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
         if (clickStatus){
             // Only a press that starts inside an inset of 6px horizontally and 10px vertically
             // shows the down colour. For example, on a 200px-wide view a press at x=5 or x=195
             // changes nothing, and the move flags are not reset.
             if (event.getAction() == MotionEvent.ACTION_DOWN) {
                 width = getWidth();
                 height = getHeight();
                 downX = event.getX();
                 downY = event.getY();
                 if (downX > 6 && downX < width - 6 && downY > 10 && downY < height - 10) {
                     setBoxAndBackgroundColor(downColor, downColor);
                     canRestoreOnMove = true;
                     canShowDownColorOnMove = true;
                 }
             } else if (event.getAction() == MotionEvent.ACTION_UP) {
                 // A release always restores the select colours, even if the press began outside
                 // the inset.
                 setBoxAndBackgroundColor(selectBoxColor, selectBackColor);
             } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                 float curX = event.getX();
                 float curY = event.getY();
                 // A move counts as "away" when it drifts more than 6px horizontally or 10px
                 // vertically from the down point. For example, moving from x=50 to x=57 restores
                 // the select colours, while moving back within range re-applies the down colour,
                 // each once per press.
                 if (curX - downX > 6 || downX - curX > 6 || curY - downY > 10 || downY - curY > 10) {
                     if (canRestoreOnMove) {
                         setBoxAndBackgroundColor(selectBoxColor, selectBackColor);
                         canRestoreOnMove = false;
                     }
                 } else {
                     if (canShowDownColorOnMove) {
                         setBoxAndBackgroundColor(downColor, downColor);
                         canShowDownColorOnMove = false;
                     }
                 }

             }
         }

        // The return value comes from RelativeLayout, so the colour handling never consumes the
        // event by itself.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A callback for when the layout has been measured with a known height.
     */
    public interface OnMeasure {
        void onMeasured();
    }
}
