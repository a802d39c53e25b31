/*
 * Applies one recorded xt_ attribute to an XToolBarLayout. The kind of value comes from the type
 * of the referenced resource and the setter from the attribute name. Colour resources are read
 * with getColor and passed to the matching colour setter; drawable and mipmap resources are read
 * with getDrawable and passed to the matching icon or background setter. Views of other classes,
 * other resource types and unmatched names are left untouched.
 */
package com.calvilia.skin.xskinloader.ext;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.calvilia.common.uikit.toolbar.XToolBarLayout;
import com.calvilia.skin.xskinloader.entity.SkinAttr;
import com.calvilia.skin.xskinloader.skinInterface.ISkinResDeployer;
import com.calvilia.skin.xskinloader.skinInterface.ISkinResourceManager;

/**
 * Applies the xt_ attributes to XToolBarLayout: colour values to the colour setters, drawable
 * values to the icon and icon background setters.
 */
public class XToolBarLayoutResDeployer implements ISkinResDeployer {

    /**
     * A private alias that inherits the attribute-name constants of
     * ExtraAttrsRegister.XToolBarLayout, so they can be written as XT.name.
     */
    private interface XT extends ExtraAttrsRegister.XToolBarLayout {
    }

    @Override
    public void deploy(View view, SkinAttr attrDatum, ISkinResourceManager skinResourceManager) {
        if (!(view instanceof XToolBarLayout)) {
            return;
        }
        XToolBarLayout toolBar = (XToolBarLayout) view;
        String name = attrDatum.attrName;
        // The branch follows the resource type first, so a name listed under the other type does
        // nothing, e.g. xt_backIcon pointing at a color resource sets nothing.
        if ("color".equals(attrDatum.attrValueTypeName)) {
            // The colour is fetched before the name is matched, so the lookup happens even when no
            // setter matches.
            int color = skinResourceManager.getColor(attrDatum.attrValueRefId);
            if (XT.xt_title_textColor.equals(name)) {
                toolBar.setTitleTextColor(color);
            } else if (XT.xt_backIcon_colorFilter.equals(name)) {
                toolBar.setBackIconColorFilter(color);
            } else if (XT.xt_closeIcon_colorFilter.equals(name)) {
                toolBar.setCloseIconColorFilter(color);
            } else if (XT.xt_menu_optionIcon_colorFilter.equals(name)) {
                toolBar.setMenuOptionIconColorFilter(color);
            } else if (XT.xt_popup_menu_item_textColor.equals(name)) {
                toolBar.setPopupMenuItemTextColor(color);
            } else if (XT.xt_popup_menu_item_iconColorFilter.equals(name)) {
                toolBar.setPopupMenuItemIconColorFilter(color);
            } else if (XT.xt_popup_menu_item_dividerColor.equals(name)) {
                toolBar.setPopupMenuItemDividerColor(color);
            } else if (XT.xt_popup_menu_item_layoutPressedColor.equals(name)) {
                toolBar.setPopupMenuItemLayoutPressedColor(color);
            } else if (XT.xt_popup_menu_backgroundColor.equals(name)) {
                toolBar.setPopupMenuBackgroundColor(color);
            }
        } else if ("drawable".equals(attrDatum.attrValueTypeName) || "mipmap".equals(attrDatum.attrValueTypeName)) {
            // Mipmap icons also go through getDrawable, so they get the same skin lookup by type
            // and name.
            Drawable drawable = skinResourceManager.getDrawable(attrDatum.attrValueRefId);
            if (XT.xt_backIcon.equals(name)) {
                toolBar.setBackIcon(drawable);
            } else if (XT.xt_backIcon_background.equals(name)) {
                toolBar.setBackIconBackground(drawable);
            } else if (XT.xt_closeIcon.equals(name)) {
                toolBar.setCloseIcon(drawable);
            } else if (XT.xt_closeIcon_background.equals(name)) {
                toolBar.setCloseIconBackground(drawable);
            } else if (XT.xt_menu_optionIcon.equals(name)) {
                toolBar.setMenuOptionIcon(drawable);
            } else if (XT.xt_menu_optionIconBackground.equals(name)) {
                toolBar.setMenuOptionIconBackground(drawable);
            }
        }
    }
}
