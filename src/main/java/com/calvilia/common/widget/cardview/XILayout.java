/*
 * Setters for a card's border color and its top and bottom separator colors.
 */
package com.calvilia.common.widget.cardview;

/**
 * 圆角卡片的边框与上下分隔线。
 */
public interface XILayout {
    void setBorderColor(int color);

    void updateTopSeparatorColor(int color);

    void updateBottomSeparatorColor(int color);
}
