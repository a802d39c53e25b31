/*
 * Applies a skinned background to any view, choosing the lookup by the attribute's value type
 * name: a color becomes a solid background color, and a drawable or mipmap becomes the background
 * drawable.
 */
package com.calvilia.skin.xskinloader.skinDeployer;

import android.view.View;

import com.calvilia.skin.xskinloader.entity.SkinAttr;
import com.calvilia.skin.xskinloader.skinInterface.ISkinResDeployer;
import com.calvilia.skin.xskinloader.skinInterface.ISkinResourceManager;

/**
 * background属性
 */
public class BackgroundResDeployer implements ISkinResDeployer {

    @Override
    public void deploy(View view, SkinAttr attr, ISkinResourceManager skinResourceManager) {

        // 修改view的background属性
        if ("color".equals(attr.attrValueTypeName)) {
            view.setBackgroundColor(skinResourceManager.getColor(attr.attrValueRefId));
        } else if ("drawable".equals(attr.attrValueTypeName)) {
            view.setBackground(skinResourceManager.getDrawable(attr.attrValueRefId));
        } else if ("mipmap".equals(attr.attrValueTypeName)) {
            view.setBackground(skinResourceManager.getDrawableForMipmap(attr.attrValueRefId));
        }
    }
}
