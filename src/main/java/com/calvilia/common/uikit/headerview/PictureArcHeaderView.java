/*
 * Arc header that draws ahv_src, or a drawable set later, stretched to the full view and clipped
 * to the arc path; with no drawable nothing is drawn.
 */
package com.calvilia.common.uikit.headerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.calvilia.common.uikit.R;

/**
 * 弧形头部，用 ahv_src 图片填满弧形区域。
 */
public class PictureArcHeaderView extends ArcHeaderView {
    private Drawable mDrawable;

    public PictureArcHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void readAttrs(TypedArray a) {
        mDrawable = a.getDrawable(R.styleable.ArcHeaderView_ahv_src);
    }

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDrawable == null) {
            return;
        }
        canvas.save();
        // save and restore bracket the clip, so later drawing on this canvas is not limited to the
        // arc.
        canvas.clipPath(mPath);
        mDrawable.setBounds(0, 0, getWidth(), getHeight());
        mDrawable.draw(canvas);
        canvas.restore();
    }
}
