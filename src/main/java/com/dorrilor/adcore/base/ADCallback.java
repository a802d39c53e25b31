/*
 * Callback base with an empty body for each ad event, so a caller overrides only the events it
 * needs.
 */
package com.dorrilor.adcore.base;

import android.view.View;

/**
 * 回调类
 */
public abstract class ADCallback {
    public void onVideoCached() {
    }
    public void onADLoaded() {
    }

    public void onADShow() {
    }

    public void onADExpose() {
    }


    public void onBannerViewCallback(View bannerView) {
    }
    /**
     * Codes sent in this code are 1000 for an empty parameter list, 1001 when no provider was
     * built, and AD_LOAD_TIME_OUT on timeout.
     */
    public void onError(int code, String msg) {
    }

    public void onReward() {
    }

    public void onADTick(long millisUntilFinished) {
    }

    public void onADSkip() {
    }

    public void onComplete() {
    }

    public void onADClose() {
    }

    public void onADClick() {
    }
    public void onAppInstall(String pkg, String name) {
    }
}
