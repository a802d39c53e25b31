/*
 * Sets an Activity window's status bar to a color resolved from a color resource.
 */
package com.calvilia.common.utils.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class StatusBarUtils {

    /**
     * 设置状态栏背景色
     *
     * @param colorRes 颜色资源 id
     */
    public static void changeStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        // Translucent status must be cleared and system bar backgrounds drawn, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
