/*
 * Base for key-value stores over one private SharedPreferences file, whose name each subclass
 * supplies through getSpName.
 */
package com.calvilia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

/**
 * SharedPreferences 基类，文件名由子类的 getSpName() 决定
 */
public abstract class BaseSPHelper {
    protected WeakReference<Context> mContextWeakReference;
    private final SharedPreferences mSp;

    public BaseSPHelper(Context context) {
        mContextWeakReference = new WeakReference<>(context);
        // getSpName runs inside this constructor, before the subclass's own fields are set, so it
        // must not depend on them.
        mSp = context.getSharedPreferences(getSpName(), Context.MODE_PRIVATE);
    }

    protected abstract String getSpName();

    public String getString(String key) {
        // A missing key reads as an empty string, not null.
        return mSp.getString(key, "");
    }

    public void setString(String key, String value) {
        // apply writes to disk in the background, but the new value is readable at once.
        mSp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }
}
