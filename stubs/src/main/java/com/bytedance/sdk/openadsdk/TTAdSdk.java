// Stand-in for the CSJ ad SDK's TTAdSdk: init succeeds; every ad load answers "no ad" through the
// listener's onError on the main thread, after the call returns. No ad or reward is ever delivered.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    public static final int NO_AD = 20001;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Does nothing here; the CSJ SDK sets itself up from the config.
     */
    public static void init(Context context, TTAdConfig config) {
    }

    public static Manager getAdManager() {
        return new Manager();
    }

    public static class Manager {
        public TTAdNative createAdNative(Context context) {
            return new NoAdNative();
        }
    }

    private static class NoAdNative implements TTAdNative {
        private void noAd(final ErrorListener listener) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD, "no ad");
                }
            });
        }

        @Override
        public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
            noAd(listener);
        }

        @Override
        public void loadBannerAd(AdSlot adSlot, BannerAdListener listener) {
            noAd(listener);
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            noAd(listener);
        }
    }
}
