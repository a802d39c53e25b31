/*
 * Callback for tab clicks, split into selecting a new tab and clicking the current tab again.
 */
package com.calvilia.common.uikit.indicator;

public interface OnTabSelectListener {
    /**
     * 选中了另一个 tab
     */
    void onTabSelect(int position);

    /**
     * 再次点击当前 tab
     */
    void onTabReselect(int position);
}
