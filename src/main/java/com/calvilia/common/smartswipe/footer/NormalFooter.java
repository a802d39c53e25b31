/*
 * A horizontal, centred load-more footer for SmartSwipeRefresh: a 22dp animated dots icon followed
 * by a grey status label. The library drives it through its callbacks, and each callback starts or
 * stops the dots drawable and swaps the label's string resource. The public no-more-data flag
 * overrides most of those updates. While it is set, progress stops the animation and finish leaves
 * the label alone.
 */
package com.calvilia.common.smartswipe.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.billy.android.swipe.SmartSwipeRefresh;
import com.calvilia.common.smartswipe.R;
import com.calvilia.common.uikit.dialog.ProgressColorDotsDrawable;
import com.calvilia.common.utils.utils.OsUtils;

public class NormalFooter extends LinearLayout implements SmartSwipeRefresh.SmartSwipeRefreshFooter {
    private TextView mTextView;
    private ImageView mLoadingView;
    private ProgressColorDotsDrawable progressDrawable;
    /**
     * Written by setNoMoreData or directly. Once true, onProgress, onFinish and onDataLoading no
     * longer change the label.
     */
    public boolean mNoMoreData;

    public NormalFooter(Context context) {
        this(context, null);
    }

    public NormalFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mLoadingView = new ImageView(context);
        // The icon size also serves as the text's left margin, so the gap equals the icon width.
        final int iconSize = OsUtils.dp2px(context, 22);
        LinearLayout.LayoutParams loadingLp = new LinearLayout.LayoutParams(iconSize, iconSize);
        mLoadingView.setLayoutParams(loadingLp);
        progressDrawable = new ProgressColorDotsDrawable(context);
        mLoadingView.setImageDrawable(progressDrawable);
        // Tints the dots drawable grey to match the label colour.
        mLoadingView.setColorFilter(Color.GRAY);
        mLoadingView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(mLoadingView);
        // The animation starts at construction, before any drag happens.
        progressDrawable.start();

        mTextView = new TextView(context);
        mTextView.setText(R.string.ssr_footer_release);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mTextView.setTextColor(Color.GRAY);
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLp.leftMargin = iconSize;
        mTextView.setLayoutParams(textLp);
        addView(mTextView);

        // Children are centred, with 30dp of vertical padding above and below.
        setGravity(Gravity.CENTER);
        int padding = OsUtils.dp2px(context, 30);
        setPadding(0, padding, 0, padding);
        invalidate();
    }

    @Override
    public void onInit(boolean canRefresh) {
    }

    @Override
    public void onStartDragging() {
        if (progressDrawable != null) {
            progressDrawable.start();
        }
    }

    @Override
    public void onProgress(boolean released, float percent) {
        // This check comes first, so with no more data neither the label nor the release state is
        // touched.
        if (mNoMoreData) {
            progressDrawable.stop();
            return;
        }
        if (released) {
            // On release the label reads the release string at full pull (percent 1.0 or more) and
            // the pulling string below that, e.g. 0.6.
            mTextView.setText(percent >= 1 ? R.string.ssr_footer_release : R.string.ssr_footer_pulling);
        } else if (percent <= 0) {
            progressDrawable.stop();
        }
    }

    @Override
    public long onFinish(boolean refreshSuccess) {
        // The dots always stop on finish; the label shows success or failure text unless no more
        // data is set.
        progressDrawable.stop();
        if (!mNoMoreData) {
            mTextView.setText(refreshSuccess ? R.string.ssr_footer_finish : R.string.ssr_footer_failed);
        }
        // A fixed 500 is returned whatever the outcome.
        return 500L;
    }

    @Override
    public void onReset() {
        if (progressDrawable != null) {
            progressDrawable.start();
        }
    }

    @Override
    public void onDataLoading() {
        // The whole loading state is skipped when no more data is set, so the label keeps its
        // no-more-data text.
        if (!mNoMoreData) {
            mLoadingView.setVisibility(VISIBLE);
            progressDrawable.start();
            mTextView.setText(R.string.ssr_footer_refreshing);
        }
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        // Clearing the flag does not restore the label or restart the dots; later callbacks update
        // them.
        if (noMoreData) {
            progressDrawable.stop();
            mTextView.setText(R.string.ssr_footer_no_more_data);
        }
    }

    @Override
    public View getView() {
        // The footer is its own view, so the library adds this layout directly.
        return this;
    }

}
