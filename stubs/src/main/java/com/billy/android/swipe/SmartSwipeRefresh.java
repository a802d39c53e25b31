// Stand-in for SmartSwipe's SmartSwipeRefresh: wraps a scrolling view with the default header and
// footer; pulling down at the top refreshes, pulling up at the end loads more (translate mode).
package com.billy.android.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SmartSwipeRefresh {
    private static SmartSwipeRefreshViewCreator sCreator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SwipeLayout mLayout;
    private SmartSwipeRefreshHeader mHeader;
    private SmartSwipeRefreshFooter mFooter;
    private SmartSwipeRefreshDataLoader mLoader;
    private boolean mLoading;
    private boolean mNoMoreData;
    /** The view being shown while loading: the header (refresh) or the footer (load more). */
    private SmartSwipeRefreshHeader mActive;

    public static void setDefaultRefreshViewCreator(SmartSwipeRefreshViewCreator creator) {
        sCreator = creator;
    }

    /**
     * The horizontal flag is ignored, so pulls are always vertical: down at the top to refresh, up
     * at the end to load more. SmartSwipe's own translateMode with horizontal set to true pulls
     * from the left and right edges instead.
     */
    public static SmartSwipeRefresh translateMode(View contentView, boolean horizontal) {
        return new SmartSwipeRefresh(contentView);
    }

    private SmartSwipeRefresh(View content) {
        Context context = content.getContext();
        mLayout = new SwipeLayout(context, content);
        if (sCreator != null) {
            mHeader = sCreator.createRefreshHeader(context);
            mFooter = sCreator.createRefreshFooter(context);
        }
        ViewGroup parent = (ViewGroup) content.getParent();
        int index = parent == null ? -1 : parent.indexOfChild(content);
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        if (parent != null) {
            parent.removeViewAt(index);
        }
        mLayout.addView(content, new FrameLayout.LayoutParams(-1, -1));
        if (mHeader != null) {
            mLayout.addSide(mHeader.getView());
            mHeader.onInit(false);
        }
        if (mFooter != null) {
            mLayout.addSide(mFooter.getView());
            mFooter.onInit(false);
        }
        if (parent != null) {
            parent.addView(mLayout, index, lp);
        }
    }

    public SmartSwipeRefresh setDataLoader(SmartSwipeRefreshDataLoader loader) {
        mLoader = loader;
        return this;
    }

    /** Shows the refreshing header; the caller loads its data itself (the loader is not called). */
    public void startRefresh() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mLoading && mHeader != null) {
                    mHeader.onStartDragging();
                    load(mHeader);
                }
            }
        });
    }

    public void finished(boolean success) {
        if (!mLoading) {
            return;
        }
        final SmartSwipeRefreshHeader view = mActive;
        long delay = view.onFinish(success);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayout.animateTo(0, view);
                mLoading = false;
                mActive = null;
            }
        }, delay);
    }

    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
        }
    }

    /**
     * Shows the view in its loading state; only a pull (see SwipeLayout) also calls the loader.
     * A refresh loads the list anew, so it clears the no-more state; callers set it again on an
     * answer that ends the list, which comes before they call finished.
     */
    private void load(SmartSwipeRefreshHeader view) {
        if (view == mHeader) {
            setNoMoreData(false);
        }
        mLoading = true;
        mActive = view;
        View v = view.getView();
        int h = v.getHeight() > 0 ? v.getHeight() : Math.max(0, v.getLayoutParams().height);
        mLayout.animateTo(view == mHeader ? h : -h, null);
        view.onDataLoading();
    }

    private class SwipeLayout extends FrameLayout {
        private final View mContent;
        private final int mSlop;
        private float mDownY;
        private boolean mDragging;
        private float mOffset;
        private ValueAnimator mAnimator;

        SwipeLayout(Context context, View content) {
            super(context);
            mContent = content;
            mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        void addSide(View v) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            addView(v, new FrameLayout.LayoutParams(-1, lp == null ? -2 : lp.height));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int h = b - t;
            for (int i = 0; i < getChildCount(); i++) {
                View c = getChildAt(i);
                int ch = c.getMeasuredHeight();
                if (mHeader != null && c == mHeader.getView()) {
                    c.layout(0, -ch, r - l, 0);
                } else if (mFooter != null && c == mFooter.getView()) {
                    c.layout(0, h, r - l, h + ch);
                } else {
                    c.layout(0, 0, r - l, h);
                }
            }
        }

        void setOffset(float offset) {
            mOffset = offset;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setTranslationY(offset);
            }
        }

        void animateTo(float target, final SmartSwipeRefreshHeader resetAfter) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            mAnimator = ValueAnimator.ofFloat(mOffset, target).setDuration(200);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator a) {
                    setOffset((Float) a.getAnimatedValue());
                }
            });
            mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    if (resetAfter != null) {
                        resetAfter.onReset();
                    }
                }
            });
            mAnimator.start();
        }

        private SmartSwipeRefreshHeader side() {
            return mOffset > 0 ? mHeader : mFooter;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (mLoading) {
                return false;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDownY = ev.getY();
                mDragging = false;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                float dy = ev.getY() - mDownY;
                if ((dy > mSlop && mHeader != null && !mContent.canScrollVertically(-1))
                        || (dy < -mSlop && mFooter != null && !mContent.canScrollVertically(1))) {
                    mDragging = true;
                    mDownY = ev.getY();
                    (dy > 0 ? mHeader : mFooter).onStartDragging();
                }
            }
            return mDragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!mDragging) {
                return true;
            }
            SmartSwipeRefreshHeader view = side();
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                float dy = (ev.getY() - mDownY) / 2;
                setOffset(dy);
                view = side();
                if (view != null) {
                    view.onProgress(true, Math.abs(dy) / Math.max(1, view.getView().getHeight()));
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mDragging = false;
                if (view == null) {
                    setOffset(0);
                } else if (Math.abs(mOffset) >= view.getView().getHeight()
                        && !(view == mFooter && mNoMoreData)) {
                    load(view);
                    if (mLoader != null) {
                        if (view == mHeader) {
                            mLoader.onRefresh(SmartSwipeRefresh.this);
                        } else {
                            mLoader.onLoadMore(SmartSwipeRefresh.this);
                        }
                    }
                } else {
                    view.onProgress(false, 0);
                    animateTo(0, view);
                }
            }
            return true;
        }
    }

    public interface SmartSwipeRefreshViewCreator {
        SmartSwipeRefreshHeader createRefreshHeader(Context context);

        SmartSwipeRefreshFooter createRefreshFooter(Context context);
    }

    /** Callbacks of the pull-down header, in the order they come: init, dragging, progress, loading, finish, reset. */
    public interface SmartSwipeRefreshHeader {
        View getView();

        void onInit(boolean horizontal);

        void onStartDragging();

        /** dragging: the finger is down; percent: pulled distance / the view's height. */
        void onProgress(boolean dragging, float percent);

        /** Returns how long (ms) the finish state stays before the view slides away. */
        long onFinish(boolean success);

        void onReset();

        void onDataLoading();
    }

    public interface SmartSwipeRefreshFooter extends SmartSwipeRefreshHeader {
        void setNoMoreData(boolean noMoreData);
    }

    public interface SmartSwipeRefreshDataLoader {
        void onRefresh(SmartSwipeRefresh smartSwipeRefresh);

        void onLoadMore(SmartSwipeRefresh smartSwipeRefresh);
    }
}
