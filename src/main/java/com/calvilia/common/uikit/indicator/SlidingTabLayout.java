package com.calvilia.common.uikit.indicator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.calvilia.common.utils.utils.OsUtils;

/**
 * ViewPager 的文字 tab，当前页下方画指示线；标题取自 adapter 的 getPageTitle。
 */
public class SlidingTabLayout extends BaseTabLayout {
    private ViewPager mViewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int defaultIndicatorHeight() {
        return OsUtils.dp2px(getContext(), 2);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        String[] titles = new String[viewPager.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) {
            CharSequence t = viewPager.getAdapter().getPageTitle(i);
            titles[i] = t == null ? "" : t.toString();
        }
        mCurrentTab = viewPager.getCurrentItem();
        addTabs(titles, null);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
            }
        });
    }

    @Override
    protected void onTabClick(int position) {
        super.onTabClick(position);
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }
}
