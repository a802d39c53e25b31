/*
 * Abstract header view that reads ahv_arc_height (default 30dp) and lets subclasses read their own
 * attributes from the same TypedArray before it is recycled. On every size change it rebuilds
 * mPath, the shape that subclasses fill.
 */
package com.calvilia.common.uikit.headerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.calvilia.common.uikit.R;
import com.calvilia.common.utils.utils.OsUtils;

/**
 * Header whose bottom edge bows downwards by ahv_arc_height; subclasses fill the arc shape.
 */
public abstract class ArcHeaderView extends View {
    protected final Path mPath = new Path();
    protected int mArcHeight;

    public ArcHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArcHeaderView);
        mArcHeight = a.getDimensionPixelSize(R.styleable.ArcHeaderView_ahv_arc_height, OsUtils.dp2px(context, 30));
        // readAttrs runs inside this constructor, before subclass field initializers. Values it
        // stores in uninitialized fields survive, but an initializer on the same field would
        // overwrite them afterwards.
        readAttrs(a);
        a.recycle();
    }

    protected abstract void readAttrs(TypedArray a);

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(w, 0);
        mPath.lineTo(w, h - mArcHeight);
        // The sides end mArcHeight above the bottom, and the control point sits mArcHeight below
        // it, so the curve's lowest point at mid-width lands exactly at h. For h=200 and an arc of
        // 30: the sides end at 170, the control point is at 230, and the midpoint y is
        // 0.25*170+0.5*230+0.25*170=200.
        mPath.quadTo(w / 2f, h + mArcHeight, 0, h - mArcHeight);
        mPath.close();
    }
}
