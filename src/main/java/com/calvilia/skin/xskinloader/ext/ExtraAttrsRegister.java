/*
 * Holds the custom skin attribute names of several widget families and binds them to deployers.
 * For each family, init creates one deployer and passes every attribute name of that family,
 * paired with that single instance, to SkinResDeployerFactory.registerDeployer. Each deployer then
 * tells views and value types apart itself, using the attrName and attrValueTypeName of the
 * SkinAttr it receives. The nested interfaces supply the name strings used both here and in the
 * deployers' comparisons, so one constant keeps registration and dispatch in step.
 * SkinSave.initSkin calls init before it loads a saved skin.
 */
package com.calvilia.skin.xskinloader.ext;

import static com.calvilia.skin.xskinloader.SkinResDeployerFactory.registerDeployer;

import com.calvilia.skin.xskinloader.skinInterface.ISkinResDeployer;

public class ExtraAttrsRegister {
    /**
     * Each group below reuses one deployer object for all its names. The deployers shown have no
     * fields, so sharing one instance carries no state from one view to another.
     */
    public static void init() {
        // 这里注册扩展属性, 比如 CommonItemView
        ISkinResDeployer commonItemViewResDeployer = new CommonItemViewResDeployer();
        // Every CommonItemView name is registered, including common_background, which
        // CommonItemViewResDeployer serves for both color and drawable values.
        registerDeployer(CommonItemView.COMMON_TITLE_TEXT_COLOR, commonItemViewResDeployer);
        registerDeployer(CommonItemView.COMMON_SUBTITLE_TEXT_COLOR, commonItemViewResDeployer);
        registerDeployer(CommonItemView.COMMON_ICON_COLOR, commonItemViewResDeployer);
        registerDeployer(CommonItemView.COMMON_ARROW_COLOR, commonItemViewResDeployer);
        registerDeployer(CommonItemView.COMMON_BACKGROUND, commonItemViewResDeployer);

        // Fifteen toolbar names all share one XToolBarLayoutResDeployer. They cover the title, the
        // back, close and option icons, and popup menu styling.
        ISkinResDeployer xToolBarLayoutResDeployer = new XToolBarLayoutResDeployer();
        registerDeployer(XToolBarLayout.xt_title_textColor, xToolBarLayoutResDeployer);
        registerDeployer(XToolBarLayout.xt_backIcon, xToolBarLayoutResDeployer);
        registerDeployer(XToolBarLayout.xt_backIcon_colorFilter, xToolBarLayoutResDeployer);
        registerDeployer(XToolBarLayout.xt_backIcon_background, xToolBarLayoutResDeployer);
        registerDeployer(XToolBarLayout.xt_closeIcon, xToolBarLayoutResDeployer);
        registerDeployer(XToolBarLayout.xt_closeIcon_background, xToolBarLayoutResDeployer);
        registerDeployer(XToolBarLayout.xt_closeIcon_colorFilter, xToolBarLayoutResDeployer);
        registerDeployer(XToolBarLayout.xt_menu_optionIcon, xToolBarLayoutResDeployer);
        registerDeployer(XToolBarLayout.xt_menu_optionIcon_colorFilter, xToolBarLayoutResDeployer);
        registerDeployer(XToolBarLayout.xt_menu_optionIconBackground, xToolBarLayoutResDeployer);
        registerDeployer(XToolBarLayout.xt_popup_menu_item_textColor, xToolBarLayoutResDeployer);
        registerDeployer(XToolBarLayout.xt_popup_menu_item_iconColorFilter, xToolBarLayoutResDeployer);
        registerDeployer(XToolBarLayout.xt_popup_menu_item_dividerColor, xToolBarLayoutResDeployer);
        registerDeployer(XToolBarLayout.xt_popup_menu_item_layoutPressedColor, xToolBarLayoutResDeployer);
        registerDeployer(XToolBarLayout.xt_popup_menu_backgroundColor, xToolBarLayoutResDeployer);

        // XPResDeployer serves several unrelated widget types under one set of xp_ names, and the
        // runtime class of the view decides which setter a name reaches. For example,
        // xp_borderColor ends in setBorderColor on an XRoundImageView but in setStrokeColor on an
        // XRoundButton.
        ISkinResDeployer xpResDeployer = new XPResDeployer();
        registerDeployer(XP.xp_borderColor, xpResDeployer);
        registerDeployer(XP.xp_backgroundColor, xpResDeployer);
        registerDeployer(XP.xp_progressColor, xpResDeployer);
        registerDeployer(XP.xp_textColor, xpResDeployer);
        registerDeployer(XP.xp_selectedBorderColor, xpResDeployer);
        registerDeployer(XP.xp_selectedMaskColor, xpResDeployer);
        registerDeployer(XP.xp_topDividerColor, xpResDeployer);
        registerDeployer(XP.xp_bottomDividerColor, xpResDeployer);
        registerDeployer(XP.xp_colorFilter, xpResDeployer);
        registerDeployer(XP.xp_colorFilterMode, xpResDeployer);

        // Three tab layout types share the tl_ names, and TabLayoutResDeployer applies only the
        // subset each type supports. tl_tab_background is the one drawable attribute.
        ISkinResDeployer tabLayoutResDeployer = new TabLayoutResDeployer();
        registerDeployer(TabLayout.tl_textSelectColor, tabLayoutResDeployer);
        registerDeployer(TabLayout.tl_textUnSelectColor, tabLayoutResDeployer);
        registerDeployer(TabLayout.tl_iconSelectColorFilter, tabLayoutResDeployer);
        registerDeployer(TabLayout.tl_iconUnSelectColorFilter, tabLayoutResDeployer);
        registerDeployer(TabLayout.tl_underline_color, tabLayoutResDeployer);
        registerDeployer(TabLayout.tl_divider_color, tabLayoutResDeployer);
        registerDeployer(TabLayout.tl_indicator_color, tabLayoutResDeployer);
        registerDeployer(TabLayout.tl_tab_background, tabLayoutResDeployer);

        // The ArcHeaderView names split by view type: the two color names target the gradient
        // header, and ahv_src targets the picture header.
        ISkinResDeployer arcHeaderViewResDeployer = new ArcHeaderResDeployer();
        registerDeployer(ArcHeaderView.ahv_start_color, arcHeaderViewResDeployer);
        registerDeployer(ArcHeaderView.ahv_end_color, arcHeaderViewResDeployer);
        registerDeployer(ArcHeaderView.ahv_src, arcHeaderViewResDeployer);
    }


    /**
     * In this interface and the next two, each value is the constant's own name, so the text
     * compared with SkinAttr.attrName reads the same as the constant.
     */
    interface TabLayout {
        String tl_textSelectColor = "tl_textSelectColor";
        String tl_textUnSelectColor = "tl_textUnSelectColor";
        String tl_iconSelectColorFilter = "tl_iconSelectColorFilter";
        String tl_iconUnSelectColorFilter = "tl_iconUnSelectColorFilter";
        String tl_underline_color = "tl_underline_color";
        String tl_divider_color = "tl_divider_color";
        String tl_indicator_color = "tl_indicator_color";
        String tl_tab_background = "tl_tab_background";
    }

    interface XToolBarLayout {
        String xt_title_textColor = "xt_title_textColor";
        String xt_backIcon = "xt_backIcon";
        String xt_backIcon_colorFilter = "xt_backIcon_colorFilter";
        String xt_backIcon_background = "xt_backIcon_background";
        String xt_closeIcon = "xt_closeIcon";
        String xt_closeIcon_background = "xt_closeIcon_background";
        String xt_closeIcon_colorFilter = "xt_closeIcon_colorFilter";
        String xt_menu_optionIcon = "xt_menu_optionIcon";
        String xt_menu_optionIcon_colorFilter = "xt_menu_optionIcon_colorFilter";
        String xt_menu_optionIconBackground = "xt_menu_optionIconBackground";

        String xt_popup_menu_item_textColor = "xt_popup_menu_item_textColor";
        String xt_popup_menu_item_iconColorFilter = "xt_popup_menu_item_iconColorFilter";
        String xt_popup_menu_item_dividerColor = "xt_popup_menu_item_dividerColor";
        String xt_popup_menu_item_layoutPressedColor = "xt_popup_menu_item_layoutPressedColor";
        String xt_popup_menu_backgroundColor = "xt_popup_menu_backgroundColor";
    }

    interface XP {
        String xp_borderColor = "xp_borderColor";
        String xp_backgroundColor = "xp_backgroundColor";
        String xp_progressColor = "xp_progressColor";
        String xp_textColor = "xp_textColor";
        String xp_selectedBorderColor = "xp_selectedBorderColor";
        String xp_selectedMaskColor = "xp_selectedMaskColor";
        String xp_topDividerColor = "xp_topDividerColor";
        String xp_bottomDividerColor = "xp_bottomDividerColor";
        String xp_colorFilter = "xp_colorFilter";
        String xp_colorFilterMode = "xp_colorFilterMode";
    }

    /**
     * Unlike the other groups, these constants are upper case and their values differ from their
     * names. For example, COMMON_SUBTITLE_TEXT_COLOR holds common_sub_text_textColor, so compare
     * against the value, not the constant name.
     */
    interface CommonItemView {
        String COMMON_TITLE_TEXT_COLOR = "common_title_textColor";
        String COMMON_SUBTITLE_TEXT_COLOR = "common_sub_text_textColor";
        String COMMON_ICON_COLOR = "common_icon_colorFilter";
        String COMMON_ARROW_COLOR = "common_arrow_colorFilter";
        String COMMON_BACKGROUND = "common_background";
    }

    /**
     * As in the first three interfaces, each value equals its constant's name.
     */
    interface ArcHeaderView {
        String ahv_start_color = "ahv_start_color";
        String ahv_end_color = "ahv_end_color";
        String ahv_src = "ahv_src";
    }
}
