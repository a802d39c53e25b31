/*
 * Holds what one ad channel needs to initialise: the channel name, plus the id, key and extra
 * strings passed on to that channel's init.
 */
package com.dorrilor.adcore.bean;

/**
 * 一个广告渠道的初始化配置：渠道名、应用ID、应用Key和附加参数
 */
public class ADConfig {

    /**广告渠道*/
    private String adChannel;

    /**渠道的应用ID*/
    private String appId;

    /**渠道的应用Key*/
    private String appKey;

    /**附加参数，原样交给渠道初始化类*/
    private String[] extras;

    public ADConfig(String adChannel, String appId, String appKey, String... extras) {
        this.adChannel = adChannel;
        this.appId = appId;
        this.appKey = appKey;
        // The varargs array is stored as given; when no extras are passed it is an empty array.
        this.extras = extras;
    }

    public String getAdChannel() {
        return adChannel;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String[] getExtras() {
        return extras;
    }
}
