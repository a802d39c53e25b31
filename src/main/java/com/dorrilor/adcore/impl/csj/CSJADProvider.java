/*
 * Loads splash, banner and rewarded-video ads from the ByteDance SDK for one ADParam, reports the
 * results through an ADCallback, and hands the request to nextADProvider with the same activity
 * and callback when this provider fails. Each load method stores the activity and callback, starts
 * the inherited timer, and cancels it in the first SDK callback; once isTimeout is set, most load
 * and error callbacks return without acting. When an ad is ready the provider sets isInterrupt,
 * and user-facing events such as show, click and skip reach the callback only while isCanCallback
 * returns true. Native, native express and interstitial requests do nothing here.
 */
package com.dorrilor.adcore.impl.csj;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dorrilor.adcore.base.ADCallback;
import com.dorrilor.adcore.base.IADProvider;
import com.dorrilor.adcore.bean.ADParam;
import com.dorrilor.adcore.bean.SplashADParam;
import com.dorrilor.adcore.utils.ADErrorCode;
import com.dorrilor.adcore.utils.ADLog;
import com.dorrilor.adcore.utils.ADUtils;

public class CSJADProvider extends IADProvider {
    private static final String TAG = "CSJADProvider";

    /**
     * Stored by the reward load callback and shown later by the cache callback; it stays null
     * until a reward video has loaded.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Set by both the splash and the reward load callbacks; the reward cache callback shows the
     * video only if this is already true.
     */
    private boolean isAdLoaded = false;
    private boolean isAdCached = false;


    public CSJADProvider(ADParam adParam) {
        super(adParam);
        ADLog.d(TAG + ":: adParam: " + adParam);
    }

    /**
     * Loads one screen-sized splash ad and puts its view into the container from SplashADParam. If
     * mADParam is not a SplashADParam, the timer still starts but no load is made and no callback
     * is issued from here.
     */
    @Override
    public void getSplashAD(final Activity context, final ADCallback callback) {
        mActivity = context;
        mCallback = callback;

        // Started before the load; every listener path below cancels it before anything else.
        mTimerHelper.startTimer();

        if (mADParam instanceof SplashADParam) {
            final SplashADParam splashADParam = (SplashADParam) mADParam;
            ADLog.d(TAG + ":: SplashADParam: " + splashADParam.toString());
            // The last argument is the SDK load timeout in milliseconds, taken from the fetch
            // delay in seconds: a fetch delay of 3 gives 3000.
            TTAdSdk.getAdManager().createAdNative(context).loadSplashAd(new AdSlot.Builder()
                    .setCodeId(splashADParam.getPosId())
                    .setIsAutoPlay(true)
                    .setImageAcceptedSize(ADUtils.getScreenWidth(context), ADUtils.getScreenHeight(context))
                    .setAdCount(1)
                    .build(), new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int code, String message) {
                    // SDK errors and SDK timeouts are handled identically: stop the timer, do
                    // nothing if isTimeout is already set, otherwise try the next provider with
                    // the same callback, or report VIDEO_LOAD_FAILED when there is none.
                    ADLog.d(TAG + ":: onError: ");
                    mTimerHelper.cancelTimer();
                    if (isTimeout) {
                        return;
                    }
                    if (nextADProvider != null) {
                        nextADProvider.getSplashAD(context, callback);
                    } else if (callback != null) {
                        callback.onError(ADErrorCode.VIDEO_LOAD_FAILED, "视频加载错误");
                    }
                }

                @Override
                public void onTimeout() {
                    ADLog.d(TAG + ":: onTimeout: ");
                    mTimerHelper.cancelTimer();
                    if (isTimeout) {
                        return;
                    }
                    if (nextADProvider != null) {
                        nextADProvider.getSplashAD(context, callback);
                    } else if (callback != null) {
                        callback.onError(ADErrorCode.VIDEO_LOAD_FAILED, "视频加载错误");
                    }
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                    ADLog.d(TAG + ":: CJS onSplashAdLoad: ad=" + ttSplashAd);
                    // A null ad follows the same path as a load error, so the fallback chain still
                    // runs.
                    if (ttSplashAd == null) {
                        mTimerHelper.cancelTimer();
                        if (isTimeout) {
                            return;
                        }
                        if (nextADProvider != null) {
                            nextADProvider.getSplashAD(context, callback);
                        } else if (callback != null) {
                            callback.onError(ADErrorCode.VIDEO_LOAD_FAILED, "视频加载错误");
                        }
                        return;
                    }
                    mTimerHelper.cancelTimer();
                    // Sets isInterrupt, as the banner and reward paths do once an ad is ready, and
                    // makes both the container and the skip view visible.
                    isInterrupt = true;
                    isAdCached = true;
                    isAdLoaded = true;
                    View splashView = ttSplashAd.getSplashView();
                    splashADParam.getContainerView().setVisibility(View.VISIBLE);
                    splashADParam.getSkipView().setVisibility(View.VISIBLE);
                    // Removes any views already in the container, so the splash view becomes its
                    // only child.
                    splashADParam.getContainerView().removeAllViews();
                    splashADParam.getContainerView().addView(splashView);
                    // The natural end of the splash is reported as onComplete and a skip as
                    // onADSkip; each event is passed on only while isCanCallback allows it.
                    ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

                        @Override
                        public void onAdClicked(View view, int type) {
                            ADLog.d(TAG + ":: onAdClicked: ");
                            if (isCanCallback() && callback != null) {
                                callback.onADClick();
                            }
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            ADLog.d(TAG + ":: onAdShow: ");
                            if (isCanCallback() && callback != null) {
                                callback.onADShow();
                            }
                        }

                        @Override
                        public void onAdSkip() {
                            ADLog.d(TAG + ":: onAdSkip: ");
                            if (isCanCallback() && callback != null) {
                                callback.onADSkip();
                            }
                        }

                        @Override
                        public void onAdTimeOver() {
                            ADLog.d(TAG + ":: onAdTimeOver: ");
                            if (isCanCallback() && callback != null) {
                                callback.onComplete();
                            }
                        }
                    });
                }
            }, splashADParam.getFetchDelay() * 1000);
        }
    }

    @Override
    public void getNativeAD(Activity context, ADCallback callback) {

    }

    @Override
    public void getNativeExpressAD(Activity context, ADCallback callback) {

    }

    /**
     * Loads a banner for the position id and hands its view to the callback. Unlike the splash and
     * reward paths, the listener reads the callback from the mCallback field rather than from the
     * parameter, so a later call that replaces mCallback redirects these results.
     */
    @Override
    public void getBannerAD(final Activity activity, ADCallback callback) {
        mActivity = activity;
        this.mCallback = callback;
        mTimerHelper.startTimer();
        TTAdSdk.getAdManager().createAdNative(activity).loadBannerAd(new AdSlot.Builder()
                .setCodeId(mADParam.getPosId())
                .build(), new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                mTimerHelper.cancelTimer();
                ADLog.e(TAG + ":: onError: code:" + code + "=== msg:" + message);
                // After the timer fired, the timeout path has already taken over.
                if (isTimeout) {
                    return;
                }
                if (nextADProvider != null) {
                    nextADProvider.getBannerAD(activity, CSJADProvider.this.mCallback);
                } else if (CSJADProvider.this.mCallback != null) {
                    CSJADProvider.this.mCallback.onError(ADErrorCode.AD_LOAD_ERROR, "BannerView load error");
                }
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ad) {
                // Checked before the view is used, so a banner that arrives after the timer fired
                // is dropped.
                mTimerHelper.cancelTimer();
                if (isTimeout) {
                    return;
                }
                View bannerView = ad.getBannerView();
                // A loaded ad without a view is treated as a failure and follows the same fallback
                // as onError.
                if (bannerView != null) {
                    isInterrupt = true;
                    if (CSJADProvider.this.mCallback != null) {
                        CSJADProvider.this.mCallback.onBannerViewCallback(bannerView);
                    }
                } else if (nextADProvider != null) {
                    nextADProvider.getBannerAD(activity, CSJADProvider.this.mCallback);
                } else if (CSJADProvider.this.mCallback != null) {
                    CSJADProvider.this.mCallback.onError(ADErrorCode.AD_LOAD_ERROR, "BannerView load error");
                }
            }
        });
    }

    /**
     * Loads a reward video and shows it automatically once it is both loaded and cached. These
     * arrive as two SDK callbacks: onRewardVideoAdLoad stores the ad and attaches its listeners,
     * and onRewardVideoCached shows it.
     */
    @Override
    public void getRewardVideoAD(final Activity context, final ADCallback callback) {
        mActivity = context;
        mCallback = callback;

        mTimerHelper.startTimer();

        // Asks for a 500 by 500 dp express view, an image the size of the screen, and a fixed
        // reward amount of 100.
        TTAdSdk.getAdManager().createAdNative(context).loadRewardVideoAd(new AdSlot.Builder()
                .setCodeId(mADParam.getPosId())
                .setExpressViewAcceptedSize(500, 500)//期望模板渲染view的大小, dp
                .setImageAcceptedSize(ADUtils.getScreenWidth(context), ADUtils.getScreenHeight(context))
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(100)  //奖励的数量
                .setOrientation(1)//设置视频方向
                .build(), new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                ADLog.d(TAG + ":: onError: " + "code " + code + "-----message:" + message);
                mTimerHelper.cancelTimer();

                // Unlike the splash and banner paths, an error that comes after isInterrupt or
                // isTimeout is set is still reported, with no fallback. Before either is set, the
                // next provider is tried, or the SDK message is passed on if there is no next
                // provider.
                if (isInterrupt || isTimeout) {
                    if (callback != null) {
                        callback.onError(ADErrorCode.AD_LOAD_ERROR, "广告加载错误");
                    }
                    return;
                }
                if (nextADProvider != null) {
                    nextADProvider.getRewardVideoAD(context, callback);
                } else if (callback != null) {
                    // Concatenating with an empty string turns a null SDK message into the text
                    // "null" instead of passing null on.
                    callback.onError(ADErrorCode.AD_LOAD_ERROR, "" + message);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                ADLog.d(TAG + ":: onRewardVideoAdLoad: ");
                // The ad is kept in the field so that the cache callback, which fires separately,
                // can show it.
                mttRewardVideoAd = ttRewardVideoAd;
                isAdLoaded = true;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        if (isCanCallback() && callback != null) {
                            callback.onADShow();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (isCanCallback() && callback != null) {
                            callback.onADClick();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        // Closing the video also cancels the timer before the close is reported.
                        mTimerHelper.cancelTimer();

                        if (isCanCallback() && callback != null) {
                            callback.onADClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        ADLog.d(TAG + ":: onVideoComplete: ");
                        if (isCanCallback() && callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        // A playback error falls back to the next provider even after the ad was
                        // shown, unless isTimeout is set; with no next provider, VIDEO_LOAD_FAILED
                        // is reported.
                        ADLog.d(TAG + ":: onVideoError: ");
                        mTimerHelper.cancelTimer();
                        if (isTimeout) {
                            return;
                        }
                        if (nextADProvider != null) {
                            nextADProvider.getRewardVideoAD(context, callback);
                        } else if (callback != null) {
                            callback.onError(ADErrorCode.VIDEO_LOAD_FAILED, "视频加载错误");
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean verify, int amount, String name) {
                        // Only a verified reward is handed on.
                        if (verify && isCanCallback() && callback != null) {
                            callback.onReward();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (isCanCallback() && callback != null) {
                            callback.onADSkip();
                        }
                    }
                });

                // Of the download events, only a failure and an install are forwarded, and both
                // skip the isCanCallback check; idle, progress, pause and finish do nothing.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long total, long current, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long total, long current, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long total, long current, String fileName, String appName) {
                        if (callback != null) {
                            callback.onError(ADErrorCode.APP_DOWNLOAD_FAILED, "视频下载错误");
                        }
                    }

                    @Override
                    public void onDownloadFinished(long total, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        if (callback != null) {
                            callback.onAppInstall(fileName, appName);
                        }
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                ADLog.d(TAG + ":: onRewardVideoCached: ");
                // A cache notice after the timeout is dropped; otherwise isInterrupt and
                // isAdCached are set before the show is considered.
                mTimerHelper.cancelTimer();
                if (isTimeout) {
                    return;
                }
                isInterrupt = true;
                isAdCached = true;
                // The show depends on call order: if the cache notice comes before
                // onRewardVideoAdLoad, isAdLoaded is still false, and neither callback shows the
                // video.
                if (isAdLoaded) {
                    // The show and the cached notice are posted to the main thread together; the
                    // notice is sent even if the stored ad is null.
                    ADUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mttRewardVideoAd != null) {
                                mttRewardVideoAd.showRewardVideoAd(context);
                            }
                            // The cached notice goes through the mCallback field, not the captured
                            // callback, so it reaches whichever callback was stored last.
                            if (mCallback != null) {
                                mCallback.onVideoCached();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void getInsertAD(final Activity context, final ADCallback callback) {

    }

}
