/*
 * Draws a bow and arrow in one of three states chosen by setProgress or reset (pull), fire
 * (flying) and miss (flying off). Each of these calls changes state and invalidates. draw derives
 * all geometry from the current bounds on every call. In the flying and miss states it invalidates
 * itself after drawing, so it keeps redrawing until setProgress or reset returns it to pull.
 */
package com.calvilia.common.smartswipe.header;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Bow and arrow of the refresh header. Pulling draws the string back with the arrow on it
 * (setProgress); loading shows the arrow in flight, swaying by skewTan every skewDuration frames
 * with speed lines under it (fire); finishing lets the arrow fly off the top in missDuration ms
 * (miss).
 */
public class ArrowDrawable extends Drawable {
    private static final int STATE_PULL = 0;
    private static final int STATE_FLY = 1;
    private static final int STATE_MISS = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private int mBowColor = 0xFF333333;
    private int mArrowColor = 0xFF333333;
    private int mStringColor = 0xFF333333;
    private int mLineColor = 0xFF999999;
    private float mSkewDuration = 20f;
    private float mSkewTan = 0.05f;
    private long mMissDuration = 100L;
    private float mProgress;
    /**
     * mState picks the branch in draw. mFrame counts drawn flying frames, and mStateStart holds
     * the uptime when miss began.
     */
    private int mState = STATE_PULL;
    private long mStateStart;
    private int mFrame;

    public ArrowDrawable() {
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setBowColor(int color) {
        mBowColor = color;
    }

    public void setArrowColor(int color) {
        mArrowColor = color;
    }

    public void setStringColor(int color) {
        mStringColor = color;
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }

    /**
     * Frames of one sway of the flying arrow.
     */
    public void setSkewDuration(float skewDuration) {
        mSkewDuration = skewDuration;
    }

    /**
     * How far the flying arrow leans, as the tangent of its angle.
     */
    public void setSkewTan(float skewTan) {
        mSkewTan = skewTan;
    }

    public void setMissDuration(long missDuration) {
        mMissDuration = missDuration;
    }

    public long getMissDuration() {
        return mMissDuration;
    }

    /**
     * Pulled distance, 0 to 1, while dragging.
     */
    public void setProgress(float progress) {
        // Clamped, so a drag past the threshold such as 1.4 draws as 1 and a negative value draws
        // as 0.
        mProgress = Math.max(0f, Math.min(1f, progress));
        mState = STATE_PULL;
        invalidateSelf();
    }

    public void fire() {
        mState = STATE_FLY;
        mFrame = 0;
        invalidateSelf();
    }

    public void miss() {
        mState = STATE_MISS;
        mStateStart = SystemClock.uptimeMillis();
        invalidateSelf();
    }

    public void reset() {
        mProgress = 0;
        mState = STATE_PULL;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        float w = getBounds().width();
        float h = getBounds().height();
        float cx = getBounds().left + w / 2;
        // The bow centre sits a little below the middle, at 55% of the height.
        float cy = getBounds().top + h * 0.55f;
        float bowHalf = Math.min(w, h) * 0.35f;
        float arrowLen = h * 0.5f;
        // Stroke width grows with height but never drops below 2px: a 60px header gives 1.5,
        // raised to 2, and a 120px header gives 3.
        mPaint.setStrokeWidth(Math.max(2f, h / 40f));
        mPaint.setStyle(Paint.Style.STROKE);

        // bow
        mPaint.setColor(mBowColor);
        mRect.set(cx - bowHalf, cy - bowHalf * 0.6f, cx + bowHalf, cy + bowHalf * 0.6f);
        // Upper half of an ellipse 2*bowHalf wide and 1.2*bowHalf tall, swept clockwise from the
        // left point through the top.
        canvas.drawArc(mRect, 180, 180, false, mPaint);

        // string, drawn back to the nock while pulling
        float nockY = cy + (mState == STATE_PULL ? mProgress * h * 0.3f : 0);
        mPaint.setColor(mStringColor);
        mPath.reset();
        mPath.moveTo(cx - bowHalf, cy);
        mPath.lineTo(cx, nockY);
        mPath.lineTo(cx + bowHalf, cy);
        canvas.drawPath(mPath, mPaint);

        float tailY = nockY;
        float skew = 0;
        if (mState == STATE_FLY) {
            tailY = cy - h * 0.1f;
            // The sway is a sine over mSkewDuration frames, scaled by tangent times arrow length.
            // With the defaults and h=100, the head drifts up to 0.05*50=2.5px to either side.
            // max(1) guards against a zero duration, and mFrame++ advances once per drawn frame.
            skew = (float) Math.sin(mFrame++ * 2 * Math.PI / Math.max(1f, mSkewDuration)) * mSkewTan * arrowLen;
            mPaint.setColor(mLineColor);
            for (int i = 1; i <= 3; i++) {
                float x = cx + (i - 2) * bowHalf * 0.4f;
                // Three speed lines at -0.4, 0 and +0.4 bowHalf from the centre scroll 4px per
                // frame. Each is offset by i*h/5 and wraps within 0.4*h below the tail.
                float y = tailY + ((mFrame * 4 + i * h / 5) % (h * 0.4f));
                canvas.drawLine(x, y, x, y + h * 0.1f, mPaint);
            }
        } else if (mState == STATE_MISS) {
            // t is the elapsed share of mMissDuration, capped at 1; max(1) avoids dividing by
            // zero.
            float t = Math.min(1f, (SystemClock.uptimeMillis() - mStateStart) / (float) Math.max(1L, mMissDuration));
            // At t=1 tailY is -arrowLen, so the whole arrow lies above y=0 of the canvas.
            tailY = cy - t * (cy + arrowLen);
        }
        // At rest only the bow and string are drawn, with no arrow.
        if (mState == STATE_PULL && mProgress == 0) {
            return;
        }
        // arrow: shaft and head, leaning by skew
        float headY = tailY - arrowLen;
        mPaint.setColor(mArrowColor);
        // The tail stays at cx and only the head moves by skew, so the shaft tilts rather than
        // shifts.
        canvas.drawLine(cx, tailY, cx + skew, headY, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPath.reset();
        mPath.moveTo(cx + skew, headY - h * 0.06f);
        mPath.lineTo(cx + skew - h * 0.04f, headY + h * 0.02f);
        mPath.lineTo(cx + skew + h * 0.04f, headY + h * 0.02f);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        // The flying and miss states request another frame on each draw, which drives their
        // animation. The pull state redraws only when progress changes.
        if (mState != STATE_PULL) {
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
