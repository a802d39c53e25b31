/*
 * Logs ad module messages under one tag; the debug flag is static, so setDebug affects every
 * caller at once.
 */
package com.dorrilor.adcore.utils;

import android.util.Log;

/**
 * 广告模块日志：调试日志只在 setDebug(true) 后输出，错误日志总是输出
 */
public class ADLog {
    private static final String TAG = "ADCore";
    private static boolean sDebug = false;

    public static void setDebug(boolean isDebug) {
        sDebug = isDebug;
    }

    public static void d(String msg) {
        if (sDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
