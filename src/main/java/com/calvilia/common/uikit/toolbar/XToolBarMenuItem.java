package com.calvilia.common.uikit.toolbar;

import android.graphics.drawable.Drawable;

/**
 * 标题栏菜单项：图标、文字和一个 tag，点击时 tag 交回给 OnXToolBarMenuClickListener。
 */
public class XToolBarMenuItem {
    private String text;
    private int iconResId;
    private Drawable iconDrawable;
    private String tag;
    // -1 means no tint; 0 text colour means the layout's colour.
    private int iconColorFilter = -1;
    private Drawable background;
    private int iconPadding;
    private int iconMarginEnd;
    private float textSize;
    private int textColor;
    private int showType = XToolBarShowType.ALL;

    public XToolBarMenuItem(int iconResId, String tag) {
        this(null, iconResId, tag);
    }

    public XToolBarMenuItem(String text, int iconResId, String tag) {
        this.text = text;
        this.iconResId = iconResId;
        this.tag = tag;
    }

    public String getText() {
        return text;
    }

    public int getIconResId() {
        return iconResId;
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public String getTag() {
        return tag;
    }

    public int getIconColorFilter() {
        return iconColorFilter;
    }

    public void setIconColorFilter(int iconColorFilter) {
        this.iconColorFilter = iconColorFilter;
    }

    public Drawable getBackground() {
        return background;
    }

    public int getIconPadding() {
        return iconPadding;
    }

    public void setIconPadding(int iconPadding) {
        this.iconPadding = iconPadding;
    }

    public int getIconMarginEnd() {
        return iconMarginEnd;
    }

    public void setIconMarginEnd(int iconMarginEnd) {
        this.iconMarginEnd = iconMarginEnd;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @XToolBarShowType
    public int getShowType() {
        return showType;
    }
}
