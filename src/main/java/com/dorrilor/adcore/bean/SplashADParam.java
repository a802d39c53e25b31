/*
 * Adds to the basic ad settings what a splash ad needs on screen: the container that receives the
 * ad view, the skip button and a fetch delay. CSJADProvider multiplies the delay by 1000 before
 * passing it to the SDK, so the delay is given in seconds.
 */
package com.dorrilor.adcore.bean;

import android.view.View;
import android.view.ViewGroup;

public class SplashADParam extends ADParam {

    /**
     * CSJADProvider calls methods on the container and the skip view without null checks, so both
     * must be set before a splash load.
     */
    public SplashADParam(String adTag, String adChannel, int adType, String posId, ViewGroup containerView, View skipView, int fetchDelay) {
        super(adTag, adChannel, adType, posId);
        this.containerView = containerView;
        this.skipView = skipView;
        this.fetchDelay = fetchDelay;
    }

    /**广告容器*/
    private ViewGroup containerView;

    /**跳过按钮*/
    private View skipView;

    /**广告加载持续时间*/
    private int fetchDelay;

    public ViewGroup getContainerView() {
        return containerView;
    }

    public void setContainerView(ViewGroup containerView) {
        this.containerView = containerView;
    }

    public View getSkipView() {
        return skipView;
    }

    public void setSkipView(View skipView) {
        this.skipView = skipView;
    }

    public int getFetchDelay() {
        return fetchDelay;
    }

    public void setFetchDelay(int fetchDelay) {
        this.fetchDelay = fetchDelay;
    }


    /**
     * equals and hashCode are inherited, so two splash params with the same four base fields are
     * equal even when their views or delay differ.
     */
    @Override
    public String toString() {
        return "SplashADParam{" +
                "containerView=" + containerView +
                ", skipView=" + skipView +
                ", fetchDelay=" + fetchDelay +
                ", adTag='" + adTag + '\'' +
                ", adChannel='" + adChannel + '\'' +
                ", adType=" + adType +
                ", posId='" + posId + '\'' +
                '}';
    }
}
