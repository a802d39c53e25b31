package com.calvilia.common.uikit.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class WrapContentScrollView extends ScrollView {
    /**
     * Default cap is a quarter of the int range, so without a set cap the height is bounded only
     * by the parent spec.
     */
    private int mMaxHeight = Integer.MAX_VALUE >> 2;

    public WrapContentScrollView(Context context) {
        super(context);
    }

    public WrapContentScrollView(Context context, int maxHeight) {
        super(context);
        mMaxHeight = maxHeight;
    }

    public WrapContentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentScrollView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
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
