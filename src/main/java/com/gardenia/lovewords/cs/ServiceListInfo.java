/*
 * One entry of a customer-service list. Title, icon and description are fixed at construction,
 * while platform and the public qqNum are set afterwards.
 */
package com.gardenia.lovewords.cs;

/**
 * 客服弹窗里的一项：标题、图标、说明和平台（"qq"、"wx"、"qqgroup"）
 */
public class ServiceListInfo {
    /**
     * Public and mutable, so it is read and written directly rather than through accessors.
     */
    public int logoDrawable;
    public String qqNum;
    private String title;
    private String desc;
    private String platform;

    public ServiceListInfo(String title, int logoDrawable, String desc) {
        this.title = title;
        this.logoDrawable = logoDrawable;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
