/*
 * Holds ad settings fetched from the server and uses them to load splash and reward-video ads
 * through ADManager. init must store a Context before initADData, which posts the channel,
 * replaces both cached lists from the answer and initializes ADManager with one ADConfig per
 * ad-network entry. showSplashAD and showRewardAD then filter the cached placement params by ad
 * type and tag and pass the matches to ADManager; before the first answer arrives both lists are
 * empty, so an empty list is passed on. The single instance lives in a nested holder.
 */
package com.gardenia.lovewords.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.calvilia.common.log.XLog;
import com.calvilia.common.utils.utils.AppUtils;
import com.calvilia.common.utils.utils.OsUtils;
import com.gardenia.lovewords.MainActivity;
import com.gardenia.lovewords.settings.bean.AppConfigBean;
import com.dorrilor.adcore.ADManager;
import com.dorrilor.adcore.base.ADCallback;
import com.dorrilor.adcore.bean.ADConfig;
import com.dorrilor.adcore.bean.ADParam;
import com.dorrilor.adcore.bean.SplashADParam;
import com.dorrilor.adcore.utils.ADType;

import java.util.ArrayList;
import java.util.List;

public class ADHelper {
    /**
     * Set by init and used for the channel lookup, the device id and ADManager setup; the
     * singleton holds it for the life of the process.
     */
    private Context mContext;
    private List<AppConfigBean.Data.AdConfigs> mAdConfigs = new ArrayList<>();
    private List<AppConfigBean.Data.AdParams> mAdParams = new ArrayList<>();

    public static ADHelper getInstance() {
        return Holder.instance;
    }

    /**
     * The instance is built by class initialization when Holder is first touched, on the first
     * getInstance call, which the JVM runs once.
     */
    interface Holder {
        ADHelper instance = new ADHelper();
    }

    public void init(Context context) {
        this.mContext = context;
    }

    public void initADData() throws RuntimeException {
        OkGo.<String>post("http://203.0.113.10:8080/ll/app/TAppAdInfoC/list")
                .params("channel", AppUtils.getMetaDataString(mContext, "UMENG_CHANNEL", "yyb"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        XLog.d("initADData--response:" + response.body());
                        if (response.isSuccessful()) {
                            AppConfigBean appConfigBean = new Gson().fromJson(response.body(), AppConfigBean.class);
                            // An answer without data or its lists (an error) keeps the configs.
                            if (appConfigBean != null && appConfigBean.getData() != null
                                    && appConfigBean.getData().getAdConfigs() != null && appConfigBean.getData().getAdParams() != null) {
                                List<AppConfigBean.Data.AdConfigs> adConfigs = appConfigBean.getData().getAdConfigs();
                                // Cleared before refilling, so a repeated call replaces the lists
                                // rather than appending to them.
                                mAdConfigs.clear();
                                mAdConfigs.addAll(adConfigs);
                                mAdParams.clear();
                                mAdParams.addAll(appConfigBean.getData().getAdParams());

                                //广告参数
                                List<ADConfig> configList = new ArrayList<>();
                                for (AppConfigBean.Data.AdConfigs bean : adConfigs) {
                                    // Read on each pass; every ADConfig carries the same device id
                                    // beside the entry's channel, app id and key.
                                    String androidId = OsUtils.getAndroidIdStr(mContext);
                                    ADConfig adConfig = new ADConfig(bean.getAdchannel(), bean.getAppid(), bean.getAppkey(), androidId);
                                    configList.add(adConfig);
                                }
                                // toArray fills the presized array and returns it; with no entries
                                // ADManager is still initialized, with an empty array.
                                ADConfig[] configs = new ADConfig[configList.size()];
                                configs = configList.toArray(configs);

                                // 获取广告管理器，并进行初始化
                                ADManager.getInstance().init(mContext, configs);
                            }
                        }
                    }
                });
    }

    /**
     * 显示激励视频广告
     *
     * @param activity
     * @param adTag     广告位标识
     * @param adCallback
     */
    public void showRewardAD(Activity activity, String adTag, ADCallback adCallback) {
        List<ADParam> adList = new ArrayList<>();
        for (AppConfigBean.Data.AdParams bean : mAdParams) {
            // Matches on the string form of the reward-video type constant and on the exact tag;
            // TextUtils.equals treats two nulls as equal, so a null adTag matches entries with a
            // null tag.
            if (String.valueOf(ADType.REWARD_VIDEO).equals(bean.getAdtype()) && TextUtils.equals(adTag, bean.getAdtag())) {
                // parseInt cannot fail here, since the type string was just found equal to the
                // string form of an int.
                ADParam adParam = new ADParam(bean.getAdtag(), bean.getAdchannel(), Integer.parseInt(bean.getAdtype()), bean.getPosid());
                adList.add(adParam);
            }
        }

        // 获取广告管理器，并传入广告参数列表加载广告
        ADManager.getInstance().getRewardVideoAD(activity, adList, new ADCallback() {
            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onReward() {
                super.onReward();
                if (adCallback != null) {
                    adCallback.onReward();
                }
            }

            @Override
            public void onADSkip() {
                super.onADSkip();
            }

            @Override
            public void onADClick() {
                super.onADClick();
            }
        });

    }

    /**
     * 加载开屏广告
     *
     * @param activity
     * @param adTag     广告位标识
     * @param adContainer    广告展示窗口
     * @param skipView       跳过按钮
     * @param fetchDelay     请求广告超时时间
     */
    public void showSplashAD(Activity activity, String adTag, ViewGroup adContainer, View skipView, int fetchDelay) {
        List<SplashADParam> adList = new ArrayList<>();
        for (AppConfigBean.Data.AdParams bean : mAdParams) {
            // Same filtering as showRewardAD but for the splash type; each match also carries the
            // container, skip view and fetch delay.
            if (String.valueOf(ADType.SPLASH).equals(bean.getAdtype()) && TextUtils.equals(adTag, bean.getAdtag())) {
                SplashADParam adParam = new SplashADParam(bean.getAdtag(), bean.getAdchannel(), Integer.parseInt(bean.getAdtype()), bean.getPosid(), adContainer, skipView, fetchDelay);
                adList.add(adParam);
            }
        }

        // 获取广告管理器，并传入广告参数列表加载广告
        ADManager.getInstance().getSplashAD(activity, adList, new ADCallback() {
            @Override
            public void onComplete() {
                super.onComplete();
                // On completion or skip, the splash activity finishes and MainActivity is started
                // from it.
                activity.finish();
                AppUtils.startActivity(activity, MainActivity.class);
            }

            @Override
            public void onReward() {
                super.onReward();
            }

            @Override
            public void onADSkip() {
                super.onADSkip();
                activity.finish();
                AppUtils.startActivity(activity, MainActivity.class);
            }

            @Override
            public void onADClick() {
                super.onADClick();
            }
        });
    }
}
