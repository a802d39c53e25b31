/*
 * Builds fully qualified class names for ad provider and initializer classes from a short name,
 * posts work to the main thread and reads the screen size in pixels.
 */
package com.dorrilor.adcore.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class ADUtils {

    public static final String PREFIX_AD_PROVIDER = "com.dorrilor.adcore.impl.";
    public static final String SUFFIX_AD_PROVIDER = "ADProvider";
    public static final String SUFFIX_AD_INITIALIZE = "ADInitialize";

    /**
     * An empty name gives an empty segment, so no stray dot lands in the class name.
     */
    private static String toFolderLowerCase(String name) {
        if (!TextUtils.isEmpty(name)) {
            return name.toLowerCase() + ".";
        } else {
            return "";
        }
    }

    public static String getProviderName(String name) {
        // Builds a class name from name, e.g. "GDT" gives
        // "com.dorrilor.adcore.impl.gdt.GDTADProvider"; an empty name gives
        // "com.dorrilor.adcore.impl.ADProvider".
        return PREFIX_AD_PROVIDER + toFolderLowerCase(name) + name + SUFFIX_AD_PROVIDER;
    }

    /**
     * Same pattern as the provider name with the ADInitialize suffix, e.g. "GDT" gives
     * "com.dorrilor.adcore.impl.gdt.GDTADInitialize".
     */
    public static String getInitializeName(String name) {
        return PREFIX_AD_PROVIDER + toFolderLowerCase(name) + name + SUFFIX_AD_INITIALIZE;
    }

    public static void runOnMainThread(Runnable runnable) {
        // Posting always queues the runnable, so it runs later even when called on the main
        // thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(runnable);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
