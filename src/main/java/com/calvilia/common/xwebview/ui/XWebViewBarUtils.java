/*
 * Asks the window for dark status bar icons and text so they read on a light bar.
 * setStatusLightMode tries three approaches in turn: two vendor-specific window flags found
 * through reflection, then the platform flag on API 23 and above. Each reflective attempt swallows
 * any exception and returns false, so a device lacking those fields stays unchanged and the next
 * approach still runs. The boolean results are not read by the caller.
 */
package com.calvilia.common.xwebview.ui;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

class XWebViewBarUtils {
    /**
     * 设置系统状态栏的'亮色模式'.
     *
     * @param activity 要设置的activity.
     */
    static void setStatusLightMode(final Activity activity) {
        // All three run in order regardless of success; a device may accept more than one.
        statusBarLightMode(activity, 1);
        statusBarLightMode(activity, 2);
        statusBarLightMode(activity, 3);
    }

    private static void statusBarLightMode(Activity activity, int type) {
        if (type == 1) { // miui
            MIUISetStatusBarLightMode(activity.getWindow(), true);
        } else if (type == 2) { // flyme 设置状态栏的字体颜色为黑色
            FlymeSetStatusBarLightMode(activity.getWindow(), true);
        } else if (type == 3) { // android 6.0+  android原生可以直接支持改状态栏字体颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // This call sets only the light status bar flag, so any system UI visibility flags
                // already on the decor view are replaced.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * 设置小米状态栏颜色
     *
     * @param dark   是否把状态栏文字及图标颜色设置为深色
     */
    private static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // The flag value is read from a static int field of a class located by name; if
                // the class or field is absent, the exception ends the attempt with false.
                Class layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParamsClass);
                Method setExtraFlagsMethod = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    // setExtraFlags takes a value and a mask: passing the flag as both sets it,
                    // while 0 with the flag clears it.
                    setExtraFlagsMethod.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
                } else {
                    setExtraFlagsMethod.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置魅族状态栏颜色
     *
     * @param dark   是否把状态栏文字及图标颜色设置为深色
     */
    private static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields are hidden members of WindowManager.LayoutParams, so they are opened
                // with setAccessible before reading.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    // Sets or clears only the dark-icon bit, keeping the other bits of the field.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The edited LayoutParams take effect only once written back to the window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

}
