/*
 * Starts the ByteDance ad SDK with the caller's app id and an otherwise fixed configuration, as
 * the CSJ implementation of IADInitialize.
 */
package com.dorrilor.adcore.impl.csj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dorrilor.adcore.base.IADInitialize;
import com.dorrilor.adcore.utils.ADLog;

public class CSJADInitialize implements IADInitialize {
    @Override
    public void init(Context context, String appId, String appKey, String... extras) {
        ADLog.d("csj init");
        // Any exception from building the config or from the SDK init is printed and swallowed, so
        // init always returns normally and the caller gets no failure signal.
        try {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(appId)
                    .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                    .appName("TD广告")
                    .titleBarTheme(1)
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                    .debug(true) //测试阶段打开，可以通过日志排查问题
                    .directDownloadNetworkType(4, 5) //允许直接下载的网络状态集合
                    .supportMultiProcess(false)//是否支持多进程
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
