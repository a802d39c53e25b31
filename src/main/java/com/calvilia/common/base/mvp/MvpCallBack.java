/*
 * Result channel from a model: one success value or a failure message.
 */
package com.calvilia.common.base.mvp;

/**
 * Model 把结果回调给 Presenter
 */
public interface MvpCallBack<T> {
    void onSuccess(T t);

    void onFailure(String msg);
}
