/*
 * Wraps the Umeng analytics SDK in a lazily created singleton. init stores the context and
 * configures the SDK, and must run before onEvent, which passes that stored context. Page start
 * and end calls go straight to MobclickAgent.
 */
package com.dorrilor.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户数据收集
 */
public final class DataCollector {

    private Context mContext;

    /**
     * The holder class is initialized on the first call to get, and JVM class initialization
     * creates exactly one instance.
     */
    private static final class Holder {
        private static final DataCollector instance = new DataCollector();
    }

    public static DataCollector get() {
        return Holder.instance;
    }

    public void init(Context context) {
        mContext = context;
        initUmengAnalyse();
    }

    private void initUmengAnalyse() {
        UMConfigure.init(mContext, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(false);
        UMConfigure.setEncryptEnabled(true);
    }

    public void onEvent(String event, String userId, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Overwrites any userId the caller put in the map, and changes the caller's map in place.
        params.put("userId", userId);
        MobclickAgent.onEvent(mContext, event, params);
    }

    public void onPageStart(String className) {
        MobclickAgent.onPageStart(className);
    }

    public void onPageEnd(String className) {
        MobclickAgent.onPageEnd(className);
    }
}
