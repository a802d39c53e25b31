/*
 * Applies skin colors for the shared xp_ attribute names to a family of rounded, card, image and
 * progress widgets. deploy handles only "color" values. An else-if instanceof chain selects the
 * widget type, and then the attribute name selects the setter, so the same name lands on different
 * setters for different types. Names a type does not list, and every non-color value, leave the
 * view unchanged.
 */
package com.calvilia.skin.xskinloader.ext;

import android.view.View;

import com.calvilia.common.log.XLog;
import com.calvilia.common.widget.cardview.XCardImageView;
import com.calvilia.common.widget.cardview.XILayout;
import com.calvilia.common.widget.imageview.XImageView;
import com.calvilia.common.widget.progressbar.XProgressBar;
import com.calvilia.common.widget.roundview.XCircleImageView;
import com.calvilia.common.widget.roundview.XRoundButton;
import com.calvilia.common.widget.roundview.XRoundConstraintLayout;
import com.calvilia.common.widget.roundview.XRoundFrameLayout;
import com.calvilia.common.widget.roundview.XRoundImageView;
import com.calvilia.common.widget.roundview.XRoundLinearLayout;
import com.calvilia.common.widget.roundview.XRoundRelativeLayout;
import com.calvilia.skin.xskinloader.entity.SkinAttr;
import com.calvilia.skin.xskinloader.ext.ExtraAttrsRegister.XP;
import com.calvilia.skin.xskinloader.skinInterface.ISkinResDeployer;
import com.calvilia.skin.xskinloader.skinInterface.ISkinResourceManager;

public class XPResDeployer implements ISkinResDeployer {


    @Override
    public void deploy(View view, SkinAttr attrDatum, ISkinResourceManager skinResourceManager) {
        XLog.d("XCardLayoutResDeployer-view: " + view);
        // There is no drawable branch, so a drawable reference for any xp_ name is ignored.
        if ("color".equals(attrDatum.attrValueTypeName)) {
            // The order of the instanceof chain matters because the first matching type wins. A
            // type that extends one tested earlier would never reach its own branch.
            if (view instanceof XCircleImageView) {
                // On XCircleImageView, xp_backgroundColor goes to setCircleBackgroundColor. For
                // example, xp_borderColor with a color reference ends in
                // setBorderColor(getColor(attrValueRefId)).
                if (XP.xp_backgroundColor.equals(attrDatum.attrName)) {
                    ((XCircleImageView) view).setCircleBackgroundColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                } else if (XP.xp_borderColor.equals(attrDatum.attrName)) {
                    ((XCircleImageView) view).setBorderColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                } else if (XP.xp_colorFilter.equals(attrDatum.attrName)) {
                    ((XCircleImageView) view).setColorFilterOverride(skinResourceManager.getColor(attrDatum.attrValueRefId));
                }
            } else if (view instanceof XRoundImageView) {
                // The rounded image view has no background name here; only the border and color
                // filter are applied.
                if (XP.xp_borderColor.equals(attrDatum.attrName)) {
                    ((XRoundImageView) view).setBorderColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                } else if (XP.xp_colorFilter.equals(attrDatum.attrName)) {
                    ((XRoundImageView) view).setColorFilterOverride(skinResourceManager.getColor(attrDatum.attrValueRefId));
                }
            } else if (view instanceof XRoundButton) {
                // On the button, xp_borderColor is applied as the stroke color, from a single
                // color int.
                if (XP.xp_backgroundColor.equals(attrDatum.attrName)) {
                    ((XRoundButton) view).setBackgroundColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                } else if (XP.xp_borderColor.equals(attrDatum.attrName)) {
                    ((XRoundButton) view).setStrokeColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                }
            } else if (view instanceof XRoundFrameLayout) {
                // The four rounded layouts read xp_borderColor through getColorStateList rather
                // than getColor, so the stroke takes a color state list. The background still gets
                // a single color.
                if (XP.xp_backgroundColor.equals(attrDatum.attrName)) {
                    ((XRoundFrameLayout) view).setBackgroundColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                } else if (XP.xp_borderColor.equals(attrDatum.attrName)) {
                    ((XRoundFrameLayout) view).setStrokeColors(skinResourceManager.getColorStateList(attrDatum.attrValueRefId));
                }
            } else if (view instanceof XRoundConstraintLayout) {
                // Uses the same pair of setters as the frame layout above.
                if (XP.xp_backgroundColor.equals(attrDatum.attrName)) {
                    ((XRoundConstraintLayout) view).setBackgroundColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                } else if (XP.xp_borderColor.equals(attrDatum.attrName)) {
                    ((XRoundConstraintLayout) view).setStrokeColors(skinResourceManager.getColorStateList(attrDatum.attrValueRefId));
                }
            } else if (view instanceof XRoundRelativeLayout) {
                if (XP.xp_backgroundColor.equals(attrDatum.attrName)) {
                    ((XRoundRelativeLayout) view).setBackgroundColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                } else if (XP.xp_borderColor.equals(attrDatum.attrName)) {
                    ((XRoundRelativeLayout) view).setStrokeColors(skinResourceManager.getColorStateList(attrDatum.attrValueRefId));
                }
            } else if (view instanceof XRoundLinearLayout) {
                // Uses the same handling as the frame layout, with the stroke again taking a state
                // list.
                if (XP.xp_backgroundColor.equals(attrDatum.attrName)) {
                    ((XRoundLinearLayout) view).setBackgroundColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                } else if (XP.xp_borderColor.equals(attrDatum.attrName)) {
                    ((XRoundLinearLayout) view).setStrokeColors(skinResourceManager.getColorStateList(attrDatum.attrValueRefId));
                }
            } else if (view instanceof XILayout) {
                // XILayout is the only type that takes the top and bottom divider names, which go
                // to updateTopSeparatorColor and updateBottomSeparatorColor.
                if (XP.xp_borderColor.equals(attrDatum.attrName)) {
                    ((XILayout) view).setBorderColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                } else if (XP.xp_bottomDividerColor.equals(attrDatum.attrName)) {
                    ((XILayout) view).updateBottomSeparatorColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                } else if (XP.xp_topDividerColor.equals(attrDatum.attrName)) {
                    ((XILayout) view).updateTopSeparatorColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                }
                // This is tested inside the XILayout branch and not as an else-if. A view that is
                // both an XILayout and an XCardImageView first goes through the border or divider
                // check above, then through the selection and filter names here. An XCardImageView
                // that is not an XILayout never reaches this check.
                if (view instanceof XCardImageView) {
                    if (XP.xp_selectedBorderColor.equals(attrDatum.attrName)) {
                        ((XCardImageView) view).setSelectedBorderColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                    } else if (XP.xp_selectedMaskColor.equals(attrDatum.attrName)) {
                        ((XCardImageView) view).setSelectedMaskColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                    } else if (XP.xp_colorFilter.equals(attrDatum.attrName)) {
                        ((XCardImageView) view).setColorFilterOverride(skinResourceManager.getColor(attrDatum.attrValueRefId));
                    }
                }
            } else if (view instanceof XProgressBar) {
                // The progress bar is the only type that takes xp_progressColor and xp_textColor.
                if (XP.xp_progressColor.equals(attrDatum.attrName)) {
                    ((XProgressBar) view).setProgressColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                } else if (XP.xp_backgroundColor.equals(attrDatum.attrName)) {
                    ((XProgressBar) view).setBackgroundColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                } else if (XP.xp_textColor.equals(attrDatum.attrName)) {
                    ((XProgressBar) view).setTextColor(skinResourceManager.getColor(attrDatum.attrValueRefId));
                }
            } else if (view instanceof XImageView) {
                // This type is checked last, so an XImageView gets xp_colorFilter only when no
                // earlier type matched.
                if (XP.xp_colorFilter.equals(attrDatum.attrName)) {
                    ((XImageView) view).setColorFilterOverride(skinResourceManager.getColor(attrDatum.attrValueRefId));
                }
            }
        }

    }
}
