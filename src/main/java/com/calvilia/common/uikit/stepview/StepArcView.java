/*
 * Draws an animated progress gauge: a yellow 270-degree track arc, a red arc on top whose sweep
 * shows a count as a share of a target, the count centered in the ring and a gray label below it.
 * Callers pass counts through setCurrentCount, which clamps the count, animates from the previous
 * count's sweep to the new one and updates the text and its size. Each animation frame writes
 * currentAngleLength and invalidates, and onDraw reads all fields afresh.
 */
package com.calvilia.common.uikit.stepview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.calvilia.common.uikit.R;

public class StepArcView extends View {

    /**
     * Stroke width and inset of both arcs. dipToPx already works here because field initializers
     * run after the View constructor has stored the context.
     */
    private float borderWidth = dipToPx(14);
    private float numberTextSize = 0;
    /**
     * Last shown count as text; setCurrentCount parses it back to get the next animation's start
     * sweep, so it must stay a plain integer string.
     */
    private String stepNumber = "0";
    /**
     * Canvas angles run clockwise from three o'clock, so starting at 135 and sweeping 270 degrees
     * leaves a 90-degree gap centered at the bottom.
     */
    private float startAngle = 135;
    private float angleLength = 270;
    /**
     * Sweep of the red arc, between 0 and angleLength; only the animator's update listener changes
     * it.
     */
    private float currentAngleLength = 0;
    private int animationLength = 3000;
    private ValueAnimator valueAnimator;

    public StepArcView(Context context) {
        super(context);
    }

    public StepArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StepArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring's bounds are a square sized from the width alone: with width 300 and
        // borderWidth 28 the rect spans 28 to 272 on both axes, whatever the view's height.
        float centerX = getWidth() / 2;
        float left = 0 + borderWidth;
        float top = borderWidth;
        float right = 2 * centerX - borderWidth;
        float bottom = 2 * centerX - borderWidth;
        RectF rectF = new RectF(left, top, right, bottom);
        // The red arc is drawn after the yellow track so that it covers it.
        drawArcYellow(canvas, rectF);
        drawArcRed(canvas, rectF);
        drawTextNumber(canvas, centerX);
        drawTextStepString(canvas, centerX);
    }

    private void drawArcYellow(Canvas canvas, RectF rectF) {
        Paint paintArcYellow = new Paint();
        paintArcYellow.setColor(Color.YELLOW);
        paintArcYellow.setStrokeJoin(Paint.Join.ROUND);
        paintArcYellow.setStrokeCap(Paint.Cap.ROUND);
        paintArcYellow.setStyle(Paint.Style.STROKE);
        paintArcYellow.setAntiAlias(true);
        paintArcYellow.setStrokeWidth(borderWidth);
        canvas.drawArc(rectF, startAngle, angleLength, false, paintArcYellow);
    }

    private void drawArcRed(Canvas canvas, RectF rectF) {
        Paint paintArcRed = new Paint();
        paintArcRed.setStrokeJoin(Paint.Join.ROUND);
        paintArcRed.setStrokeCap(Paint.Cap.ROUND);
        paintArcRed.setStyle(Paint.Style.STROKE);
        paintArcRed.setAntiAlias(true);
        paintArcRed.setStrokeWidth(borderWidth);
        paintArcRed.setColor(Color.RED);
        canvas.drawArc(rectF, startAngle, currentAngleLength, false, paintArcRed);
    }

    private void drawTextNumber(Canvas canvas, float centerX) {
        Paint paintTextStep = new Paint();
        paintTextStep.setTextAlign(Paint.Align.CENTER);
        paintTextStep.setAntiAlias(true);
        paintTextStep.setTextSize(numberTextSize);
        paintTextStep.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        paintTextStep.setColor(Color.RED);
        Rect rectStep = new Rect();
        paintTextStep.getTextBounds(stepNumber, 0, stepNumber.length(), rectStep);
        // The baseline sits half the measured digit height below the view's middle, which centers
        // the digits vertically; both halves use integer division.
        canvas.drawText(stepNumber, centerX, getHeight() / 2 + rectStep.height() / 2, paintTextStep);
    }


    private void drawTextStepString(Canvas canvas, float centerX) {
        Paint paintTextString = new Paint();
        paintTextString.setTextSize(dipToPx(16));
        paintTextString.setTextAlign(Paint.Align.CENTER);
        paintTextString.setAntiAlias(true);
        paintTextString.setColor(getResources().getColor(R.color.colorGray));
        Rect rectText = new Rect();
        paintTextString.getTextBounds("步数", 0, 2, rectText);
        // The label's baseline goes below the number: the middle, plus the label's own height,
        // plus the number's height measured by getFontHeight at the number's text size.
        int textHeight = getFontHeight(numberTextSize);
        canvas.drawText("步数", centerX, getHeight() / 2 + rectText.height() + textHeight, paintTextString);
    }

    /**
     * Measures the current count string at the given size with a new default Paint and returns the
     * height of its bounds in pixels.
     */
    public int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Rect rect = new Rect();
        paint.getTextBounds(stepNumber, 0, stepNumber.length(), rect);
        return rect.height();
    }

    /**
     * Converts dp to whole pixels, rounding half away from zero: 14 dp at density 1.5 gives 21 +
     * 0.5, truncated to 21; -3 dp gives -4.5 - 0.5 = -5.
     */
    private int dipToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + (dp >= 0 ? 1 : -1) * 0.5f);
    }

    /**
     * Counts above the target are clamped to it, so the sweep stops at angleLength. Example:
     * target 10000, previous count 0 and new count 5000 animate from 0 to 135 degrees; a new count
     * of 12000 animates to 270 and shows 10000. The old count is read from stepNumber before it is
     * overwritten.
     */
    public void setCurrentCount(int targetCount, int stepCount) {
        int shownCount = stepCount;
        if (stepCount > targetCount) {
            shownCount = targetCount;
        }
        setAnimation(Integer.valueOf(stepNumber) / (float) targetCount * angleLength, shownCount / (float) targetCount * angleLength, animationLength);
        stepNumber = String.valueOf(shownCount);
        setTextSize(shownCount);
    }

    private void setAnimation(float last, float current, int length) {
        // An earlier animation still running is stopped, so only the newest one moves the arc.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        // Animates from the old count's sweep to the new one over length milliseconds.
        valueAnimator = ValueAnimator.ofFloat(last, current);
        valueAnimator.setDuration(length);
        valueAnimator.setTarget(currentAngleLength);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the new sweep and redraws.
                currentAngleLength = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
    }

    /**
     * Picks a smaller font as the number gets longer, counting its characters: up to 4 gives 25
     * dp, 5 to 6 gives 20 dp, 7 to 8 gives 18 dp, and longer gives 14 dp. For example, 10000 has 5
     * characters and gets 20 dp.
     */
    public void setTextSize(int number) {
        int length = String.valueOf(number).length();
        if (length <= 4) {
            this.numberTextSize = dipToPx(25);
        } else if (length <= 6) {
            this.numberTextSize = dipToPx(20);
        } else if (length <= 8) {
            this.numberTextSize = dipToPx(18);
        } else {
            this.numberTextSize = dipToPx(14);
        }
    }
}
