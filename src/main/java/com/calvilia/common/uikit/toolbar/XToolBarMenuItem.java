package com.calvilia.common.uikit.toolbar;

import com.calvilia.common.uikit.pop.XPopupMenuItem;

/**
 * 标题栏菜单项：图标、文字和一个 tag，点击时 tag 交回给 OnXToolBarMenuClickListener。
 */
public class XToolBarMenuItem extends XPopupMenuItem {

    public XToolBarMenuItem(int iconResId, String tag) {
        // An icon-only item: with null text, its toolbar icon gets no content description.
        this(null, iconResId, tag);
    }

    public XToolBarMenuItem(String text, int iconResId, String tag) {
        super(text, iconResId, tag);
        // The toolbar and XToolBarMenuPop read -1 as no tint, and use the padding and margin as given.
        setIconColorFilter(-1);
        setIconPadding(0);
        setIconMarginEnd(0);
    }
}
