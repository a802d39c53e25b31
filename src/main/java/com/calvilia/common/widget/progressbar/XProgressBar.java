/*
 * A horizontal bar drawn entirely in onDraw: a rounded track, then a rounded fill whose width is
 * progress divided by the max value, and optionally the progress number near the end of the fill.
 * Colors, text size, radius, max and initial progress come from XProgressBar attributes; each
 * setter stores its value and invalidates.
 */
package com.calvilia.common.widget.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calvilia.common.uikit.R;

/**
 * 横向圆角进度条：progress / maxValue 的比例填充进度色，xp_showText 时在进度末端写出进度值。
 */
public class XProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mRadius;
    private int mTrackColor;
    private int mProgressColor;
    private int mTextColor;
    private boolean mShowText;
    private int mMaxValue;
    private int mProgress;

    public XProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XProgressBar);
        // -1 marks the radius as unset; onDraw then uses half the height, which gives pill-shaped
        // ends.
        mRadius = a.getDimension(R.styleable.XProgressBar_xp_radius, -1);
        mTrackColor = a.getColor(R.styleable.XProgressBar_xp_backgroundColor, Color.parseColor("#EEEEEE"));
        mProgressColor = a.getColor(R.styleable.XProgressBar_xp_progressColor, Color.parseColor("#FB8888"));
        mTextColor = a.getColor(R.styleable.XProgressBar_xp_textColor, Color.WHITE);
        // Default text size is 10 sp, converted with the scaled density.
        mPaint.setTextSize(a.getDimension(R.styleable.XProgressBar_xp_textSize, 10 * getResources().getDisplayMetrics().scaledDensity));
        mShowText = a.getBoolean(R.styleable.XProgressBar_xp_showText, false);
        mMaxValue = a.getInt(R.styleable.XProgressBar_xp_maxValue, 100);
        mProgress = a.getInt(R.styleable.XProgressBar_xp_progress, 0);
        a.recycle();
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        invalidate();
    }

    /**
     * Kept between 0 and the max value.
     */
    public void setProgress(int progress) {
        // Clamps against the current max, so set the max first: with max 100, setProgress(150)
        // stores 100 and setProgress(-5) stores 0.
        mProgress = Math.max(0, Math.min(progress, mMaxValue));
        invalidate();
    }

    public void setProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        mTrackColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = mRadius < 0 ? getHeight() / 2f : mRadius;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(mTrackColor);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        // Returns after the track when there is nothing to fill, which also avoids dividing by a
        // max of zero.
        if (mMaxValue <= 0 || mProgress <= 0) {
            return;
        }
        // Example: width 200, progress 30, max 100 gives a fill ending at x = 60.
        mRect.right = getWidth() * (float) mProgress / mMaxValue;
        mPaint.setColor(mProgressColor);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        if (mShowText) {
            String text = String.valueOf(mProgress);
            mPaint.setColor(mTextColor);
            // Right-aligns the text half a radius before the end of the fill, never left of 0.
            float x = Math.max(0, mRect.right - mPaint.measureText(text) - r / 2);
            // Centers the text vertically: ascent is negative, so subtracting half of descent plus
            // ascent moves the baseline below the middle.
            float y = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(text, x, y, mPaint);
        }
    }
}
