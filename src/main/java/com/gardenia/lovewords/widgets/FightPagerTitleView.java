/*
 * Pager tab title that keeps the parent's color transition and also switches text size: 18 sp for
 * the tab being entered and 16 sp for the tab being left.
 */
package com.gardenia.lovewords.widgets;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 选中时放大文字的滑动标题控件
 */
public class FightPagerTitleView extends ColorTransitionPagerTitleView {

    public FightPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        setTextSize(16);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        setTextSize(18);
    }
}
