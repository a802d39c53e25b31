/*
 * Segmented text tab bar on BaseTabLayout whose only own behaviour is a default indicator height
 * of -1.
 */
package com.calvilia.common.uikit.indicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 分段选择：文字 tab，当前 tab 用指示色整块填充。
 */
public class SegmentTabLayout extends BaseTabLayout {

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int defaultIndicatorHeight() {
        return -1;
    }
}
