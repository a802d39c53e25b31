/*
 * Static helpers for an Activity window's status bar: making it transparent with content drawn
 * beneath it, switching its icons between dark and light, and reading its height. The mode
 * switches toggle only SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and keep the other visibility flags.
 */
package com.calvilia.common.widget.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明沉浸、亮色模式（深色图标）与暗色模式（浅色图标）、状态栏高度
 */
public class XStatusBarHelper {

    /**
     * 状态栏透明，布局延伸到状态栏下面
     */
    public static void translucent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // ORs into the current flags so flags set earlier, such as the light status bar, are kept.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 亮色模式：状态栏文字和图标为深色（6.0+）
     */
    public static void setStatusBarLightMode(Activity activity) {
        // The light status bar flag exists only from API 23; on older versions this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 暗色模式：状态栏文字和图标为浅色
     */
    public static void setStatusBarDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static int getStatusbarHeight(Context context) {
        // Looks up the framework dimen by name; if it is not found the id is 0 and the height is
        // reported as 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
