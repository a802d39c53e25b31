/*
 * Abstract ad source that forms one node of a linked chain, with a request method for each of six
 * ad types. A node built from a parameter alone starts a timer whose timeout message reaches
 * mHandler. On timeout the node marks itself timed out, then either reports AD_LOAD_TIME_OUT or
 * passes the same ad-type request, with its stored activity and callback, to the next node.
 * isTimeout and isInterrupt together decide, through isCanCallback, whether a result may still be
 * delivered.
 */
package com.dorrilor.adcore.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.dorrilor.adcore.ADManager;
import com.dorrilor.adcore.bean.ADParam;
import com.dorrilor.adcore.utils.ADErrorCode;
import com.dorrilor.adcore.utils.ADTimerHelper;
import com.dorrilor.adcore.utils.ADType;

/*
抽象广告提供者
 */
public abstract class IADProvider {
    //责任链模式,该类是一个链表节点
    public IADProvider nextADProvider;//下节点广告提供者

    protected Activity mActivity;

    protected ADCallback mCallback;//广告回调处理
    protected ADParam mADParam;//广告初始化参数
    protected boolean isTimeout = false;  //是否超时（不可中断状态的标志位）
    protected boolean isInterrupt = false;  //是否中断请求（可中断状态的标志位）
    protected ADTimerHelper mTimerHelper;//定时器工具类

    //拥有下一处理节点，用于构造责任链
    public IADProvider(IADProvider nextADProvider, ADParam adparam) {
        // Unlike the single-argument constructor, this one creates no timer, so mTimerHelper stays
        // null.
        mADParam = adparam;
        this.nextADProvider = nextADProvider;
    }

    //单节点构造
    public IADProvider(ADParam adparam) {
        mADParam = adparam;
        // mHandler is already set here because field initializers run before the constructor body.
        // The timeout length is taken from the manager at this moment.
        mTimerHelper = new ADTimerHelper(mHandler, 0, 1000,
                ADManager.getInstance().getTimeoutMills());
    }

    //是否可以回调数据,对于可中断型广告，首先需要未加载超时，并且被请求的标志位被置位
    protected boolean isCanCallback() {
        // True only for a node that was asked to interrupt and has not timed out; once the timeout
        // fires, this stays false.
        return isInterrupt && !isTimeout;
    }

    public abstract void getRewardVideoAD(Activity activity, ADCallback callback);


    public abstract void getBannerAD(Activity activity, ADCallback callback);


    public abstract void getSplashAD(Activity activity, ADCallback callback);


    public abstract void getNativeAD(Activity activity, ADCallback callback);


    public abstract void getNativeExpressAD(Activity activity, ADCallback callback);


    public abstract void getInsertAD(Activity activity, ADCallback callback);


    /**
     * Handler() binds to the Looper of the constructing thread, so providers must be built on a
     * thread that has one.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == ADTimerHelper.MSG_TIMEOUT) {  //超时消息
                isTimeout = true;  //标记为超时
                // If mCallback is null, the timeout ends with no report. The same happens when a
                // next node exists but the ad type matches none of the six below.
                if (nextADProvider == null || isInterrupt) {   //已经是最后一级节点或者是被要求中断时
                    if (mCallback != null) {
                        mCallback.onError(ADErrorCode.AD_LOAD_TIME_OUT, "请求超时");
                    }
                    return;
                }
                //按广告类型交给下一节点请求
                if (mADParam.getAdType() == ADType.REWARD_VIDEO) {
                    nextADProvider.getRewardVideoAD(mActivity, mCallback);
                } else if (mADParam.getAdType() == ADType.BANNER) {
                    nextADProvider.getBannerAD(mActivity, mCallback);
                } else if (mADParam.getAdType() == ADType.SPLASH) {
                    nextADProvider.getSplashAD(mActivity, mCallback);
                } else if (mADParam.getAdType() == ADType.NATIVE) {
                    nextADProvider.getNativeAD(mActivity, mCallback);
                } else if (mADParam.getAdType() == ADType.NATIVE_EXPRESS) {
                    nextADProvider.getNativeExpressAD(mActivity, mCallback);
                } else if (mADParam.getAdType() == ADType.INSERT) {
                    nextADProvider.getInsertAD(mActivity, mCallback);
                }

            }
        }
    };
}
