/*
 * Holds what one popup menu row shows: its text and text styling, an icon from a URL, drawable or
 * resource id, icon spacing, a show type, a background, and a tag that click listeners receive.
 * XPopupMenu's adapter reads these values each time it renders the row. It treats 0 colours and
 * ids, null references and -1 spacing as unset, so the layout defaults stay.
 */
package com.calvilia.common.uikit.pop;

import android.graphics.drawable.Drawable;

/**
 * 弹出式下拉菜单item
 */
public class XPopupMenuItem {

    // 标题
    private String text;
    // 标题颜色
    private int textColor;
    // 标题大小
    private float textSize;
    // icon 颜色
    private int iconColorFilter;
    // icon 地址
    private String iconUrl;
    // icon 资源
    private int iconResId;
    // icon Drawable资源
    private Drawable iconDrawable;

    // 添加内边距
    private int iconPadding = -1;
    // 添加右边距
    private int iconMarginEnd = -1;
    // 添加左边距
    private int iconMarginStart = -1;
    // 显示类型：0 图标+文字，1 仅文字，2 仅图标
    private int showType = 0; // 默认显示 icon + text


    // 标识
    private String tag;
    // 背景
    private int backgroundResId;
    /**
     * Used only when backgroundResId is 0, since the resource id is checked first.
     */
    private Drawable background;

    /**
     * Leaves the tag null, so listeners get null until setTag is called.
     */
    public XPopupMenuItem() {
    }

    /**
     * The tag defaults to the text, so listeners can match on the label.
     */
    public XPopupMenuItem(String text, int iconResId) {
        this.text = text;
        this.iconResId = iconResId;
        this.tag = text;
    }

    public XPopupMenuItem(String text, int iconResId, String tag) {
        this.text = text;
        this.iconResId = iconResId;
        this.tag = tag;
    }

    /**
     * A URL icon is loaded in preference to any drawable or resource id set later.
     */
    public XPopupMenuItem(String text, String iconUrl) {
        this.text = text;
        this.iconUrl = iconUrl;
        this.tag = text;
    }

    public XPopupMenuItem(String text, String iconUrl, String tag) {
        this.text = text;
        this.iconUrl = iconUrl;
        this.tag = tag;
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getText() {
        return text;
    }

    /**
     * Read as pixels; the default 0 keeps the layout's text size.
     */
    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * -1 by default; the adapter applies the value to all four sides only when it is 0 or more.
     */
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

    public int getIconMarginStart() {
        return iconMarginStart;
    }

    public void setIconMarginStart(int iconMarginStart) {
        this.iconMarginStart = iconMarginStart;
    }

    /**
     * Compared against XToolBarShowType constants; only ALL, TEXT_ONLY and ICON_ONLY decide which
     * of text and icon are filled in.
     */
    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Ignored while the menu sets a non-zero text colour.
     */
    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }


    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }


    public int getBackgroundResId() {
        return backgroundResId;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /**
     * Applied only when the menu-wide icon filter is 0.
     */
    public int getIconColorFilter() {
        return iconColorFilter;
    }

    public void setIconColorFilter(int iconColorFilter) {
        this.iconColorFilter = iconColorFilter;
    }

}
