/*
 * Arc header filled with a horizontal gradient from the start colour at x=0 to the end colour at
 * the right edge, using fixed defaults when the attributes are absent. The setters store the
 * colour and redraw.
 */
package com.calvilia.common.uikit.headerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.calvilia.common.uikit.R;

/**
 * 弧形头部，从左到右 ahv_start_color 到 ahv_end_color 渐变。
 */
public class LinearGradientArcHeaderView extends ArcHeaderView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mStartColor;
    private int mEndColor;

    public LinearGradientArcHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void readAttrs(TypedArray a) {
        mStartColor = a.getColor(R.styleable.ArcHeaderView_ahv_start_color, Color.parseColor("#FB8888"));
        mEndColor = a.getColor(R.styleable.ArcHeaderView_ahv_end_color, Color.parseColor("#FFB6B6"));
    }

    public void setStartColor(int color) {
        mStartColor = color;
        invalidate();
    }

    public void setEndColor(int color) {
        mEndColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shader is rebuilt on each draw, so it always spans the current width and uses the
        // current colours.
        mPaint.setShader(new LinearGradient(0, 0, getWidth(), 0, mStartColor, mEndColor, Shader.TileMode.CLAMP));
        canvas.drawPath(mPath, mPaint);
    }
}
