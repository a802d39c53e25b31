/*
 * Applies skin resources to the two arc header view types. A deploy call receives one attribute of
 * a view, and the attribute's value type and name decide what happens: a resolved color goes into
 * a LinearGradientArcHeaderView, or a drawable goes into a PictureArcHeaderView. Any other mix of
 * view type, value type and name is ignored.
 */
package com.calvilia.skin.xskinloader.ext;

import android.view.View;

import com.calvilia.common.uikit.headerview.LinearGradientArcHeaderView;
import com.calvilia.common.uikit.headerview.PictureArcHeaderView;
import com.calvilia.skin.xskinloader.entity.SkinAttr;
import com.calvilia.skin.xskinloader.ext.ExtraAttrsRegister.ArcHeaderView;
import com.calvilia.skin.xskinloader.skinInterface.ISkinResDeployer;
import com.calvilia.skin.xskinloader.skinInterface.ISkinResourceManager;

public class ArcHeaderResDeployer implements ISkinResDeployer {


    @Override
    public void deploy(View view, SkinAttr attrDatum, ISkinResourceManager skinResourceManager) {
        // The value type picks the resource getter. For example, a "color" attribute named
        // ahv_start_color on a PictureArcHeaderView matches no inner branch and changes nothing.
        if ("color".equals(attrDatum.attrValueTypeName)) {
            if (view instanceof LinearGradientArcHeaderView) {
                if (ArcHeaderView.ahv_start_color.equals(attrDatum.attrName)) {
                    ((LinearGradientArcHeaderView) view).setStartColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                } else if (ArcHeaderView.ahv_end_color.equals(attrDatum.attrName)) {
                    ((LinearGradientArcHeaderView) view).setEndColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                }
            }
        } else if ("drawable".equals(attrDatum.attrValueTypeName)) {
            if (view instanceof PictureArcHeaderView) {
                if (ArcHeaderView.ahv_src.equals(attrDatum.attrName)) {
                    ((PictureArcHeaderView) view).setDrawable(skinResourceManager.getDrawable(attrDatum.attrValueRefId));
                }
            }
        }
    }
}
