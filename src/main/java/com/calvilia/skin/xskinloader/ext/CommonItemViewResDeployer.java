/*
 * Skins a CommonItemView from one attribute at a time. It logs the attribute's fields, resolves
 * the referenced color or drawable through the resource manager, and hands the result to the
 * matching setter on the view. A view of any other type returns at once, before anything is
 * logged.
 */
package com.calvilia.skin.xskinloader.ext;

import android.view.View;

import com.calvilia.common.log.XLog;
import com.calvilia.common.uikit.CommonItemView;
import com.calvilia.skin.xskinloader.entity.SkinAttr;
import com.calvilia.skin.xskinloader.skinInterface.ISkinResDeployer;
import com.calvilia.skin.xskinloader.skinInterface.ISkinResourceManager;

public class CommonItemViewResDeployer implements ISkinResDeployer {

    @Override
    public void deploy(View view, SkinAttr attrDatum, ISkinResourceManager skinResourceManager) {
        // Guards the cast below, so a view of another type gets no change.
        if (!(view instanceof CommonItemView)) {
            return;
        }
        CommonItemView commonItemView = (CommonItemView) view;
        XLog.d("CommonItemView-attrName: " + attrDatum.attrName);
        XLog.d("CommonItemView-attrValueRefName: " + attrDatum.attrValueRefName);
        XLog.d("CommonItemView-attrValueTypeName: " + attrDatum.attrValueTypeName);
        XLog.d("CommonItemView-attrValueRefId: " + attrDatum.attrValueRefId);
        // Each of the five color names maps to its own setter. The icon and arrow colors go to
        // color-filter setters, not plain color setters.
        if ("color".equals(attrDatum.attrValueTypeName)) {
            if (ExtraAttrsRegister.CommonItemView.COMMON_TITLE_TEXT_COLOR.equals(attrDatum.attrName)) {
                commonItemView.setTitleColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
            } else if (ExtraAttrsRegister.CommonItemView.COMMON_SUBTITLE_TEXT_COLOR.equals(attrDatum.attrName)) {
                commonItemView.setSubTextColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
            } else if (ExtraAttrsRegister.CommonItemView.COMMON_ICON_COLOR.equals(attrDatum.attrName)) {
                commonItemView.setIconColorFilter(skinResourceManager.getColor(attrDatum.attrValueRefId));
            } else if (ExtraAttrsRegister.CommonItemView.COMMON_ARROW_COLOR.equals(attrDatum.attrName)) {
                commonItemView.setArrowColorFilter(skinResourceManager.getColor(attrDatum.attrValueRefId));
            } else if (ExtraAttrsRegister.CommonItemView.COMMON_BACKGROUND.equals(attrDatum.attrName)) {
                commonItemView.setBackgroundColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
            }
        } else if ("drawable".equals(attrDatum.attrValueTypeName)) {
            // COMMON_BACKGROUND is the one name handled for both value types. A color reference
            // ends in setBackgroundColor and a drawable reference ends in setBackground, so a skin
            // can supply either. Any other name with a drawable value is ignored.
            if (ExtraAttrsRegister.CommonItemView.COMMON_BACKGROUND.equals(attrDatum.attrName)) {
                commonItemView.setBackground(skinResourceManager.getDrawable(attrDatum.attrValueRefId));
            }
        }
    }


}
