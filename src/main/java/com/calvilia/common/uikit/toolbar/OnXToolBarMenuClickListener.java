package com.calvilia.common.uikit.toolbar;

import android.view.View;

/**
 * 菜单 pop item 点击
 */
public interface OnXToolBarMenuClickListener {
    /**
     * 点击 正常菜单 item
     *
     * @param title       title
     * @param view        view
     * @param index       item 的下标
     */
    void onItemClick(String title, View view, int index);


}
