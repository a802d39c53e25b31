/*
 * Refresh header view that owns one ArrowDrawable and maps the SmartSwipeRefresh header callbacks
 * onto it. Starting a drag and reset return it to rest, progress sets the pull, loading fires the
 * arrow, and finishing starts the miss and returns its duration.
 */
package com.calvilia.common.smartswipe.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.billy.android.swipe.SmartSwipeRefresh;

/**
 * 下拉刷新头部：拉弓、放箭，刷新结束时箭飞出。外观由 IArrowInitializer 设置。
 */
public class ArrowHeader extends View implements SmartSwipeRefresh.SmartSwipeRefreshHeader {
    private final ArrowDrawable mArrowDrawable;

    public ArrowHeader(Context context) {
        super(context);
        mArrowDrawable = new ArrowDrawable();
        // Registering this view as callback lets the drawable's invalidateSelf redraw it;
        // verifyDrawable must accept the drawable for that to take effect.
        mArrowDrawable.setCallback(this);
    }

    /**
     * Runs the initializer at once on this header and its drawable.
     */
    public void setInitializer(IArrowInitializer initializer) {
        if (initializer != null) {
            initializer.onArrowInit(this, mArrowDrawable);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == mArrowDrawable || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bounds are reset to the view size on every frame, so the drawable follows any size
        // change.
        mArrowDrawable.setBounds(0, 0, getWidth(), getHeight());
        mArrowDrawable.draw(canvas);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onInit(boolean horizontal) {
    }

    @Override
    public void onStartDragging() {
        mArrowDrawable.reset();
    }

    @Override
    public void onProgress(boolean dragging, float percent) {
        mArrowDrawable.setProgress(percent);
    }

    @Override
    public long onFinish(boolean success) {
        mArrowDrawable.miss();
        // The miss duration in ms is the value onFinish hands back to the refresh library.
        return mArrowDrawable.getMissDuration();
    }

    @Override
    public void onReset() {
        mArrowDrawable.reset();
    }

    @Override
    public void onDataLoading() {
        mArrowDrawable.fire();
    }

    public interface IArrowInitializer {
        void onArrowInit(ArrowHeader header, ArrowDrawable arrow);
    }
}
