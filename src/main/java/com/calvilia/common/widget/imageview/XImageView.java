/*
 * An AppCompatImageView whose drawing is wrapped in a rounded clip. onDraw clips to a rounded
 * rectangle, fills an optional background color, lets the image draw, runs the drawOverImage hook,
 * then restores the clip and strokes a border on top. Subclasses change the shape by overriding
 * cornerRadius and the border color by overriding currentBorderColor; they share the protected
 * fields and paint.
 */
package com.calvilia.common.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.calvilia.common.uikit.R;

/**
 * ImageView with an optional colour filter (xp_colorFilter, xp_colorFilterMode), rounded corners
 * (xp_radius), a fill colour behind the image (xp_backgroundColor) and a border (xp_borderWidth,
 * xp_borderColor).
 */
public class XImageView extends AppCompatImageView {
    protected float mRadius;
    protected int mBorderWidth;
    protected int mBorderColor;
    protected int mFillColor;
    /**
     * Blend mode for setColorFilterOverride, read from attributes before any filter is applied.
     */
    private PorterDuff.Mode mColorFilterMode = PorterDuff.Mode.SRC_ATOP;
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XImageView);
        mRadius = a.getDimension(R.styleable.XImageView_xp_radius, 0);
        mBorderWidth = a.getDimensionPixelSize(R.styleable.XImageView_xp_borderWidth, 0);
        mBorderColor = a.getColor(R.styleable.XImageView_xp_borderColor, 0);
        mFillColor = a.getColor(R.styleable.XImageView_xp_backgroundColor, 0);
        // The attribute value is used as an ordinal into PorterDuff.Mode.values(), so it must lie
        // within that array.
        mColorFilterMode = PorterDuff.Mode.values()[a.getInt(R.styleable.XImageView_xp_colorFilterMode, PorterDuff.Mode.SRC_ATOP.ordinal())];
        // The filter is applied only when xp_colorFilter is present, and after the mode is read so
        // it uses that mode.
        if (a.hasValue(R.styleable.XImageView_xp_colorFilter)) {
            setColorFilterOverride(a.getColor(R.styleable.XImageView_xp_colorFilter, 0));
        }
        a.recycle();
    }

    /**
     * Tints the image with the xp_colorFilterMode mode (SRC_ATOP by default).
     */
    public void setColorFilterOverride(int color) {
        setColorFilter(color, mColorFilterMode);
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
        invalidate();
    }

    protected float cornerRadius() {
        return mRadius;
    }

    protected int currentBorderColor() {
        return mBorderColor;
    }

    /**
     * Drawn over the image inside the rounded clip.
     */
    protected void drawOverImage(Canvas canvas) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Read once per draw so the clip and the border use the same radius.
        float r = cornerRadius();
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, r, r, Path.Direction.CW);
        canvas.save();
        // Clipping before the fill and the image keeps both inside the rounded corners.
        canvas.clipPath(mClipPath);
        if (mFillColor != 0) {
            canvas.drawColor(mFillColor);
        }
        super.onDraw(canvas);
        drawOverImage(canvas);
        canvas.restore();
        // A border width of 0 or a border color of 0 skips the border.
        if (mBorderWidth > 0 && currentBorderColor() != 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mBorderWidth);
            mPaint.setColor(currentBorderColor());
            // Insets by half the stroke so the line stays inside the view: a 4 px border on a 100
            // px view is centered on a rectangle from 2 to 98.
            mRect.inset(mBorderWidth / 2f, mBorderWidth / 2f);
            canvas.drawRoundRect(mRect, r, r, mPaint);
        }
    }
}
