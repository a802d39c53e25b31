// Stand-in for MagicIndicator's LinePagerIndicator: a rounded line at the bottom under the current
// title, sliding with the pager; MODE_WRAP_CONTENT spans the title's text, MODE_MATCH_EDGE the view.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mRoundRadius;
    private View mFrom;
    private View mTo;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setColors(Integer... colors) {
        // Only the first colour is used; the library blends through the list as the pager moves
        // between titles.
        mPaint.setColor(colors[0]);
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    @Override
    public void onPositionChanged(View from, View to, float offset) {
        mFrom = from;
        mTo = to;
        mOffset = offset;
        invalidate();
    }

    private float[] bounds(View v) {
        if (mMode == MODE_WRAP_CONTENT && v instanceof TextView) {
            TextView tv = (TextView) v;
            float w = tv.getPaint().measureText(tv.getText().toString());
            float center = v.getLeft() + v.getWidth() / 2f;
            return new float[]{center - w / 2, center + w / 2};
        }
        return new float[]{v.getLeft(), v.getRight()};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mFrom == null) {
            return;
        }
        float[] a = bounds(mFrom);
        float[] b = bounds(mTo);
        mRect.set(a[0] + (b[0] - a[0]) * mOffset, getHeight() - mLineHeight,
                a[1] + (b[1] - a[1]) * mOffset, getHeight());
        canvas.drawRoundRect(mRect, mRoundRadius, mRoundRadius, mPaint);
    }
}
