/*
 * Skins an ImageView's image by resolving the attribute's referenced resource into a Drawable
 * through the skin resource manager and setting it as the image drawable.
 */
package com.calvilia.skin.xskinloader.skinDeployer;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.calvilia.skin.xskinloader.entity.SkinAttr;
import com.calvilia.skin.xskinloader.skinInterface.ISkinResDeployer;
import com.calvilia.skin.xskinloader.skinInterface.ISkinResourceManager;

/**
 * ImageView的属性src设置
 */
public class ImageDrawableResDeployer implements ISkinResDeployer {

    @Override
    public void deploy(View view, SkinAttr attr, ISkinResourceManager skinResourceManager) {
        // Views that are not ImageViews are skipped, so the cast further down cannot fail.
        if (!(view instanceof ImageView)) {
            return;
        }
        Drawable drawable = null;
        if ("color".equals(attr.attrValueTypeName)) {
            // A color value is applied only for the src attribute, wrapped in a ColorDrawable
            // because setImageDrawable takes a Drawable.
            if ("src".equals(attr.attrName)) {
                drawable = new ColorDrawable(skinResourceManager.getColor(attr.attrValueRefId));
            }
        } else if ("drawable".equals(attr.attrValueTypeName)) {
            drawable = skinResourceManager.getDrawable(attr.attrValueRefId);
        } else if ("mipmap".equals(attr.attrValueTypeName)) {
            drawable = skinResourceManager.getDrawableForMipmap(attr.attrValueRefId);
        }

        // Null here means no case matched (for example, a color on another attribute name) or the
        // manager returned null, and the current image is kept.
        if (drawable != null) {
            ((ImageView) view).setImageDrawable(drawable);
        }
    }
}
