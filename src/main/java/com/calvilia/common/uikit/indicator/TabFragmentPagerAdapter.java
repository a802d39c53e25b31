/*
 * ViewPager adapter that returns fragments directly from the list it was given, by position.
 */
package com.calvilia.common.uikit.indicator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 页面，一页一个 Fragment。
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> mFragments;

    public TabFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches RESUMED; the
        // other pages stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager asks for no items.
        return mFragments == null ? 0 : mFragments.size();
    }
}
