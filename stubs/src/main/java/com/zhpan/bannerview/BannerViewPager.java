// Stand-in for BannerViewPager: a ViewPager2 showing pages from a list, auto-playing every interval
// while attached (wrapping to the first page), with page clicks. No indicator is drawn.
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T, VH extends BaseViewHolder<T>> extends FrameLayout {
    private final ViewPager2 mPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<T, VH> mAdapter;
    private OnPageClickListener mPageClickListener;
    private boolean mAutoPlay;
    private int mInterval = 3000;

    private final Runnable mLoop = new Runnable() {
        @Override
        public void run() {
            int count = mAdapter.getItemCount();
            if (count > 1) {
                int next = (mPager.getCurrentItem() + 1) % count;
                // The pager wraps by jumping back to page 0 without animation; the library's
                // default loop mode scrolls on through a repeated page list instead.
                mPager.setCurrentItem(next, next != 0);
            }
            mHandler.postDelayed(this, mInterval);
        }
    };

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager2(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    /** ViewPager2 keeps its own smooth-scroll speed; the duration is accepted only. */
    public BannerViewPager<T, VH> setScrollDuration(int duration) {
        return this;
    }

    /** There is no indicator here. */
    public BannerViewPager<T, VH> setIndicatorVisibility(int visibility) {
        return this;
    }

    public BannerViewPager<T, VH> setOrientation(int orientation) {
        mPager.setOrientation(orientation);
        return this;
    }

    public BannerViewPager<T, VH> setInterval(int interval) {
        mInterval = interval;
        return this;
    }

    public BannerViewPager<T, VH> setAdapter(BaseBannerAdapter<T, VH> adapter) {
        mAdapter = adapter;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener listener) {
        mPageClickListener = listener;
        return this;
    }

    public void create() {
        mAdapter.mPageClickListener = mPageClickListener;
        mPager.setAdapter(mAdapter);
        restartLoop();
    }

    public void refreshData(List<T> list) {
        mAdapter.mList.clear();
        mAdapter.mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        restartLoop();
    }

    public List<T> getData() {
        return mAdapter.mList;
    }

    private void restartLoop() {
        mHandler.removeCallbacks(mLoop);
        if (mAutoPlay && mAdapter != null && isAttachedToWindow()) {
            mHandler.postDelayed(mLoop, mInterval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mLoop);
        super.onDetachedFromWindow();
    }

    public interface OnPageClickListener {
        void onPageClick(int position);
    }
}
