/*
 * An XImageView with a selected state and top and bottom divider strips. The constructor reads
 * divider sizes and colors and the selected colors from XILayout attributes, then applies
 * xp_selected through setSelected. Drawing uses two hooks that the base onDraw calls:
 * currentBorderColor picks the border color, and drawOverImage paints the selection mask and
 * dividers inside the rounded clip, so both follow the corner radius. Every setter stores its
 * value and invalidates.
 */
package com.calvilia.common.widget.cardview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.calvilia.common.uikit.R;
import com.calvilia.common.widget.imageview.XImageView;

/**
 * 卡片图片：圆角、边框、上下分隔线；选中时（xp_selected / setSelected）换用选中边框色并盖一层遮罩色。
 */
public class XCardImageView extends XImageView implements XILayout {
    private int mTopDividerHeight;
    private int mTopDividerColor;
    private int mBottomDividerHeight;
    private int mBottomDividerColor;
    private int mSelectedBorderColor;
    private int mSelectedMaskColor;

    public XCardImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XILayout);
        mTopDividerHeight = a.getDimensionPixelSize(R.styleable.XILayout_xp_topDividerHeight, 0);
        mTopDividerColor = a.getColor(R.styleable.XILayout_xp_topDividerColor, 0);
        mBottomDividerHeight = a.getDimensionPixelSize(R.styleable.XILayout_xp_bottomDividerHeight, 0);
        mBottomDividerColor = a.getColor(R.styleable.XILayout_xp_bottomDividerColor, 0);
        mSelectedBorderColor = a.getColor(R.styleable.XILayout_xp_selectedBorderColor, 0);
        mSelectedMaskColor = a.getColor(R.styleable.XILayout_xp_selectedMaskColor, 0);
        setSelected(a.getBoolean(R.styleable.XILayout_xp_selected, false));
        a.recycle();
    }

    @Override
    public void updateTopSeparatorColor(int color) {
        mTopDividerColor = color;
        invalidate();
    }

    @Override
    public void updateBottomSeparatorColor(int color) {
        mBottomDividerColor = color;
        invalidate();
    }

    public void setSelectedBorderColor(int color) {
        mSelectedBorderColor = color;
        invalidate();
    }

    public void setSelectedMaskColor(int color) {
        mSelectedMaskColor = color;
        invalidate();
    }

    @Override
    protected int currentBorderColor() {
        // A selected border color of 0 counts as unset, so the normal border color stays in use.
        return isSelected() && mSelectedBorderColor != 0 ? mSelectedBorderColor : mBorderColor;
    }

    @Override
    protected void drawOverImage(Canvas canvas) {
        if (isSelected() && mSelectedMaskColor != 0) {
            // Fills the whole view, but only inside the rounded clip set by XImageView.onDraw.
            canvas.drawColor(mSelectedMaskColor);
        }
        // The shared paint is left in STROKE mode by the previous border pass, so the style must
        // be reset to FILL.
        mPaint.setStyle(Paint.Style.FILL);
        if (mTopDividerHeight > 0) {
            mPaint.setColor(mTopDividerColor);
            canvas.drawRect(0, 0, getWidth(), mTopDividerHeight, mPaint);
        }
        if (mBottomDividerHeight > 0) {
            mPaint.setColor(mBottomDividerColor);
            // The bottom strip covers the last mBottomDividerHeight pixels: with height 100 and
            // divider 2 it spans y 98 to 100.
            canvas.drawRect(0, getHeight() - mBottomDividerHeight, getWidth(), getHeight(), mPaint);
        }
    }
}
