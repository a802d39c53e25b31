package com.calvilia.common.uikit.indicator;

/**
 * 底部 tab 的数据：标题和图标。
 */
public interface ITabEntity {
    String getTabTitle();

    /**
     * A single icon serves both states; the layout tints it by state.
     */
    int getTabSelectedIcon();
}
