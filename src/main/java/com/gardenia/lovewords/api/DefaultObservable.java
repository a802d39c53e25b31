/*
 * Base RxJava observer for network requests that reduces the callbacks to onSuccess, onFailed and
 * onFinish. Each emitted item goes to onSuccess. Each error is mapped to a short fixed message for
 * onFailed, and onFinish follows either one.
 */
package com.gardenia.lovewords.api;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * <h3>Description</h3> 网络请求回调基类
 */
public abstract class DefaultObservable<T> implements Observer<T> {
    public abstract void onSuccess(T data);

    public abstract void onFailed(String errorMsg);

    public abstract void onFinish();

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        // onFinish runs after every item, so a source that emits several items calls it several
        // times. A source that completes without an item never calls it.
        onSuccess(t);
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        // Order matters: HTTP status errors come first, then connection, timeout and parse errors.
        // SocketTimeoutException counts as an InterruptedIOException. Any other Exception, and
        // finally any non-Exception throwable, are the fallbacks.
        if (e instanceof HttpException) {
            //   HTTP错误
            onFailed("http error");
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            //   连接错误
            onFailed("connect error");
        } else if (e instanceof InterruptedIOException) {
            //  连接超时
            onFailed("timeout error");
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            //  解析错误
            onFailed("parse json error");
        } else if (e instanceof Exception) {
            onFailed("Exception error");
        } else {
            onFailed("unknown error");
        }
        onFinish();
    }

    @Override
    public void onComplete() {

    }
}
