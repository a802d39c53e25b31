/*
 * Applies skin colors and drawables to three tab layout types. For one attribute, the value type
 * picks the branch, an instanceof chain picks the view type, and the attribute name picks the
 * setter that receives the color or drawable resolved from attrValueRefId. The supported names
 * differ by type: BottomTabLayout takes all seven color names plus the tab background drawable,
 * SlidingTabLayout takes five colors and SegmentTabLayout takes four. Anything else is ignored.
 */
package com.calvilia.skin.xskinloader.ext;

import android.view.View;

import com.calvilia.common.log.XLog;
import com.calvilia.common.uikit.indicator.BottomTabLayout;
import com.calvilia.common.uikit.indicator.SegmentTabLayout;
import com.calvilia.common.uikit.indicator.SlidingTabLayout;
import com.calvilia.skin.xskinloader.entity.SkinAttr;
import com.calvilia.skin.xskinloader.ext.ExtraAttrsRegister.TabLayout;
import com.calvilia.skin.xskinloader.skinInterface.ISkinResDeployer;
import com.calvilia.skin.xskinloader.skinInterface.ISkinResourceManager;

public class TabLayoutResDeployer implements ISkinResDeployer {


    @Override
    public void deploy(View view, SkinAttr attrDatum, ISkinResourceManager skinResourceManager) {
        XLog.d("XCardLayoutResDeployer-view: " + view);
        // Only the "color" and "drawable" value types are handled; a reference of any other type
        // has no effect.
        if ("color".equals(attrDatum.attrValueTypeName)) {
            // The view types are tried in else-if order, so a view matching BottomTabLayout never
            // reaches the later checks.
            if (view instanceof BottomTabLayout) {
                // Only BottomTabLayout also takes the two icon color filters, and each receives a
                // plain color int from getColor.
                if (TabLayout.tl_indicator_color.equals(attrDatum.attrName)) {
                    ((BottomTabLayout) view).setIndicatorColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                } else if (TabLayout.tl_divider_color.equals(attrDatum.attrName)) {
                    ((BottomTabLayout) view).setDividerColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                } else if (TabLayout.tl_textSelectColor.equals(attrDatum.attrName)) {
                    ((BottomTabLayout) view).setTextSelectColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                } else if (TabLayout.tl_textUnSelectColor.equals(attrDatum.attrName)) {
                    ((BottomTabLayout) view).setTextUnSelectColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                } else if (TabLayout.tl_underline_color.equals(attrDatum.attrName)) {
                    ((BottomTabLayout) view).setUnderlineColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                } else if (TabLayout.tl_iconSelectColorFilter.equals(attrDatum.attrName)) {
                    ((BottomTabLayout) view).setIconSelectColorFilter(skinResourceManager.getColor(attrDatum.attrValueRefId));
                } else if (TabLayout.tl_iconUnSelectColorFilter.equals(attrDatum.attrName)) {
                    ((BottomTabLayout) view).setIconUnSelectColorFilter(skinResourceManager.getColor(attrDatum.attrValueRefId));
                }
            } else if (view instanceof SegmentTabLayout) {
                // SegmentTabLayout has no underline or icon setters here. For example,
                // tl_underline_color on it falls through every branch and changes nothing.
                if (TabLayout.tl_indicator_color.equals(attrDatum.attrName)) {
                    ((SegmentTabLayout) view).setIndicatorColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                } else if (TabLayout.tl_divider_color.equals(attrDatum.attrName)) {
                    ((SegmentTabLayout) view).setDividerColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                } else if (TabLayout.tl_textSelectColor.equals(attrDatum.attrName)) {
                    ((SegmentTabLayout) view).setTextSelectColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                } else if (TabLayout.tl_textUnSelectColor.equals(attrDatum.attrName)) {
                    ((SegmentTabLayout) view).setTextUnselectColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                }
            } else if (view instanceof SlidingTabLayout) {
                // SlidingTabLayout adds the underline color but takes no icon filters.
                if (TabLayout.tl_indicator_color.equals(attrDatum.attrName)) {
                    ((SlidingTabLayout) view).setIndicatorColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                } else if (TabLayout.tl_divider_color.equals(attrDatum.attrName)) {
                    ((SlidingTabLayout) view).setDividerColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                } else if (TabLayout.tl_textSelectColor.equals(attrDatum.attrName)) {
                    ((SlidingTabLayout) view).setTextSelectColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                } else if (TabLayout.tl_textUnSelectColor.equals(attrDatum.attrName)) {
                    ((SlidingTabLayout) view).setTextUnselectColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                } else if (TabLayout.tl_underline_color.equals(attrDatum.attrName)) {
                    ((SlidingTabLayout) view).setUnderlineColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                }
            }
        } else if ("drawable".equals(attrDatum.attrValueTypeName)) {
            // Tab background is the only drawable attribute, and only BottomTabLayout receives it;
            // on the other two types it is ignored.
            if (view instanceof BottomTabLayout) {
                if (TabLayout.tl_tab_background.equals(attrDatum.attrName)) {
                    ((BottomTabLayout) view).setTabBackground(skinResourceManager.getDrawable(attrDatum.attrValueRefId));
                }
            }
        }
    }
}
