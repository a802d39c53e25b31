package com.dorrilor.adcore.base;

import android.content.Context;

/**
 * 广告渠道初始化接口，ADManager 按渠道名反射创建实现类（impl.<渠道>.<渠道>ADInitialize）并调用 init
 */
public interface IADInitialize {
    /**
     * @param context 应用Context
     * @param appId   渠道的应用ID
     * @param appKey  渠道的应用Key
     * @param extras  渠道需要的其他参数
     */
    void init(Context context, String appId, String appKey, String... extras);
}
