/*
 * Bottom navigation bar built on BaseTabLayout. setTabData flattens tab entities into parallel
 * title and icon arrays for addTabs. The setters write the base class's colour-filter and
 * background fields, then restyle the tabs already added. Its default indicator height is zero.
 */
package com.calvilia.common.uikit.indicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * 底部导航 tab：图标 + 标题，选中和未选中用文字颜色与图标颜色过滤区分。
 */
public class BottomTabLayout extends BaseTabLayout {

    public BottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int defaultIndicatorHeight() {
        return 0;
    }

    /**
     * titles[i] and icons[i] come from the same entity, so index i of both arrays describes tab i.
     * An empty list gives two empty arrays.
     */
    public void setTabData(ArrayList<ITabEntity> tabEntities) {
        String[] titles = new String[tabEntities.size()];
        int[] icons = new int[tabEntities.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabEntities.get(i).getTabTitle();
            icons[i] = tabEntities.get(i).getTabSelectedIcon();
        }
        addTabs(titles, icons);
    }

    public void setTextUnSelectColor(int color) {
        setTextUnselectColor(color);
    }

    public void setIconSelectColorFilter(int color) {
        mIconSelectColorFilter = color;
        updateTabStyles();
    }

    public void setIconUnSelectColorFilter(int color) {
        mIconUnSelectColorFilter = color;
        updateTabStyles();
    }

    public void setTabBackground(Drawable drawable) {
        mTabBackground = drawable;
        for (int i = 0; i < getChildCount(); i++) {
            // Each child gets its own drawable from the constant state, because one Drawable
            // instance shared by several views also shares its bounds and state. A null drawable
            // clears every background.
            getChildAt(i).setBackground(drawable == null ? null : drawable.getConstantState().newDrawable());
        }
    }
}
