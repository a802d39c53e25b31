/*
 * Skins the hint text color of a TextView from a color resource.
 */
package com.calvilia.skin.xskinloader.skinDeployer;

import android.view.View;
import android.widget.TextView;

import com.calvilia.skin.xskinloader.entity.SkinAttr;
import com.calvilia.skin.xskinloader.skinInterface.ISkinResDeployer;
import com.calvilia.skin.xskinloader.skinInterface.ISkinResourceManager;

/**
 * TextView的属性textColorHint设置
 */
public class TextColorHintResDeployer implements ISkinResDeployer {

    @Override
    public void deploy(View view, SkinAttr attr, ISkinResourceManager skinResourceManager) {
        // Views that are not TextViews are ignored, which keeps the cast below sound.
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        // Only color values apply; other type names leave the hint color as it is. Loading a
        // ColorStateList rather than a single int keeps any per-state colors from a selector
        // resource.
        if ("color".equals(attr.attrValueTypeName)) {
            textView.setHintTextColor(skinResourceManager.getColorStateList(attr.attrValueRefId));
        }

    }
}
