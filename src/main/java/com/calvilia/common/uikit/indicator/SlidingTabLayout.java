/*
 * Text tab bar on BaseTabLayout that overrides only the default indicator height, setting it to
 * 2dp converted to pixels for this view's context.
 */
package com.calvilia.common.uikit.indicator;

import android.content.Context;
import android.util.AttributeSet;

import com.calvilia.common.utils.utils.OsUtils;

/**
 * 文字 tab，当前 tab 下方画指示线。
 */
public class SlidingTabLayout extends BaseTabLayout {

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int defaultIndicatorHeight() {
        return OsUtils.dp2px(getContext(), 2);
    }
}
