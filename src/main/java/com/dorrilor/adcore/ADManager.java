/*
 * Keeps one shared ad manager that sets up ad channel SDKs and serves ad requests by chaining
 * providers. init walks the given configs, and for each config with a channel and an app id it
 * builds that channel's initializer by reflection and calls it. Each request method first rejects
 * an empty parameter list. buildProviderChain then turns the list, in order, into a linked chain
 * of providers made by reflection, and the request goes to the head; moving down the chain is left
 * to the providers. The timeout set here is read by each provider when it is constructed.
 */
package com.dorrilor.adcore;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dorrilor.adcore.base.ADCallback;
import com.dorrilor.adcore.base.IADInitialize;
import com.dorrilor.adcore.base.IADProvider;
import com.dorrilor.adcore.bean.ADConfig;
import com.dorrilor.adcore.bean.ADParam;
import com.dorrilor.adcore.bean.SplashADParam;
import com.dorrilor.adcore.utils.ADLog;
import com.dorrilor.adcore.utils.ADUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 核心管理类
 */
public class ADManager {

    /**
     * Created lazily by getInstance with a second check under the class lock, so concurrent first
     * calls construct it once.
     */
    private static ADManager INSTANCE;
    private List<ADConfig> mADConfigs = new ArrayList<>();
    private Context mContext;       //应用Context
    /**
     * Read by each provider's constructor, so a change through timeout applies only to chains
     * built after that call.
     */
    private int mTimeoutMills = 3000;    //默认超时3000ms

    public int getTimeoutMills() {
        return mTimeoutMills;
    }

    /**
     * 单例模式
     *
     * @return
     */
    public static ADManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ADManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ADManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 设置广告超时时长
     *
     * @param mills
     */
    public void timeout(int mills) {
        mTimeoutMills = mills;
    }

    /**
     * 创建广告提供者并串成链
     *
     * @param adparams
     * @return 首个广告提供者
     */
    private synchronized IADProvider buildProviderChain(List<? extends ADParam> adparams) {
        IADProvider firstProvider = null;
        IADProvider lastProvider = null;

        // Each parameter becomes one node, linked in list order. A parameter whose provider class
        // can't be found or built is logged and skipped. For A, B and C with B failing, the chain
        // is A then C, and if every parameter fails the result is null.
        for (int i = 0; i < adparams.size(); i++) {
            ADParam param = adparams.get(i);
            try {
                //反射创建广告提供者
                IADProvider provider = (IADProvider) Class.forName(ADUtils.getProviderName(param.getAdChannel()))
                        .getConstructor(ADParam.class).newInstance(param);
                // lastProvider is the tail, so appending and then advancing links the nodes
                // without walking the chain.
                if (lastProvider != null) {
                    lastProvider.nextADProvider = provider;
                    lastProvider = lastProvider.nextADProvider;
                } else {   //仅执行一次，提取出结果
                    firstProvider = provider;
                    lastProvider = firstProvider;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return firstProvider;
    }

    /**
     * 添加初始化类
     *
     * @param context
     * @param config
     */
    private synchronized void addInitialize(Context context, ADConfig config) {
        // Configs without a channel or an app id are dropped silently. Other configs are recorded
        // before their initializer is tried, so a config stays in the list even when its
        // initializer fails.
        if (TextUtils.isEmpty(config.getAdChannel()) || TextUtils.isEmpty(config.getAppId()))
            return;
        mADConfigs.add(config);
        try {
            //反射获取初始化类的对象
            IADInitialize initialize = (IADInitialize) Class.forName(ADUtils.getInitializeName(config.getAdChannel())).getConstructor().newInstance();
            // The initializer class needs a public no-argument constructor. Any failure in lookup,
            // creation or init is printed and ignored, and the next config still runs.
            initialize.init(context, config.getAppId(), config.getAppKey(), config.getExtras());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置调试模式
     *
     * @param isDebug
     */
    public static void setDebug(boolean isDebug) {
        ADLog.setDebug(isDebug);
    }

    /**
     * 广告管理器初始化
     *
     * @param context
     * @param configs
     */
    public synchronized void init(Context context, ADConfig... configs) {
        Log.d("tend==", "ad manager:init");
        // Calling init again replaces the stored context, and the new configs are initialized and
        // appended to the recorded list.
        mContext = context;
        for (ADConfig config : configs) {
            addInitialize(mContext, config);
        }
    }


    /**
     * 启动激励视频广告
     *
     * @param adparams
     * @param callback
     */
    public void getRewardVideoAD(Activity activity, List<ADParam> adparams, ADCallback callback) {

        // Code 1000 marks an empty or null list; 1001, below, marks a list from which no provider
        // could be built.
        if (adparams == null || adparams.size() == 0) {
            if (callback != null) {
                callback.onError(1000, "adparam is empty or a null reference");
            }
            return;
        }
        //保存首个广告管理者
        IADProvider firstProvider = buildProviderChain(adparams);
        // When no provider could be built, the caller hears it through onError.
        if (firstProvider != null) {
            firstProvider.getRewardVideoAD(activity, callback);
        } else if (callback != null) {
            callback.onError(1001, "no ad provider for the adparams");
        }
    }

    /**
     * BannerAD
     *
     * @param activity
     * @param callback
     */
    public void getBannerAD(Activity activity, List<ADParam> adparams, ADCallback callback) {
        if (adparams == null || adparams.size() == 0) {
            if (callback != null) {
                callback.onError(1000, "List<ADParam> is empty or a null reference");
            }
            return;
        }
        //保存首个广告管理者
        IADProvider firstProvider = buildProviderChain(adparams);
        if (firstProvider != null) {
            firstProvider.getBannerAD(activity, callback);
        } else if (callback != null) {
            callback.onError(1001, "no ad provider for the adparams");
        }
    }

    /**
     * 启动开屏广告
     *
     * @param adparams
     * @param callback
     */
    public void getSplashAD(Activity activity, List<SplashADParam> adparams, ADCallback callback) {
        // Splash parameters pass straight into buildProviderChain because it accepts a list of any
        // ADParam subtype.
        if (adparams == null || adparams.size() == 0) {
            if (callback != null) {
                callback.onError(1000, "List<ADParam> is empty or a null reference");
            }
            return;
        }
        //保存首个广告管理者
        IADProvider firstProvider = buildProviderChain(adparams);
        if (firstProvider != null) {
            firstProvider.getSplashAD(activity, callback);
        } else if (callback != null) {
            callback.onError(1001, "no ad provider for the adparams");
        }
    }

}
