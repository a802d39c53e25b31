package com.calvilia.common.uikit.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class WrapContentRecyclerView extends RecyclerView {
    /**
     * Default cap is a quarter of the int range, so without a set cap the height is bounded only
     * by the parent spec.
     */
    private int mMaxHeight = Integer.MAX_VALUE >> 2;

    public WrapContentRecyclerView(Context context,int maxHeight) {
        super(context);
        mMaxHeight = maxHeight;
    }

    public WrapContentRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WrapContentRecyclerView(Context context) {
        this(context, null);
    }

    public WrapContentRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Skips the relayout when the value is unchanged.
     */
    public void setMaxHeight(int maxHeight) {
        if (this.mMaxHeight != maxHeight) {
            this.mMaxHeight = maxHeight;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams params = this.getLayoutParams();
        int measureHeightSpec = 0;
        // A positive fixed height within the cap is used exactly; match_parent, wrap_content or a
        // height above the cap falls through to an at-most bound of the parent size capped by the
        // maximum; an unspecified parent gives no size, so the cap alone bounds it.
        if (params.height > 0 && params.height <= mMaxHeight) {
            measureHeightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        } else {
            int currentHeightSize = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? mMaxHeight : MeasureSpec.getSize(heightMeasureSpec);
            measureHeightSpec = MeasureSpec.makeMeasureSpec(Math.min(currentHeightSize, mMaxHeight), MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, measureHeightSpec);
    }
}
