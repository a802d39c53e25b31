// Stand-in for OkGo's Request: url + params; execute() runs the OkHttp call on a worker thread, the
// callback converts the body there, and onStart / onSuccess / onError are posted to the main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public abstract class Request<T, R extends Request> {
    protected final String url;
    /** Null values are left out, as a missing token is. */
    protected final Map<String, String> params = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    protected abstract okhttp3.Request build();

    public void execute(Callback<? extends T> callback) {
        execute(callback, OkGo.getInstance().getOkHttpClient().dispatcher().executorService());
    }

    /** Runs the request on the given executor (OkDownload passes its thread pool). */
    @SuppressWarnings("unchecked")
    public <C> void execute(final Callback<C> callback, Executor executor) {
        final Request<C, ? extends Request> self = (Request<C, ? extends Request>) (Request) this;
        OkGo.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onStart(self);
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Response<C> result;
                try (okhttp3.Response raw = OkGo.getInstance().getOkHttpClient().newCall(build()).execute()) {
                    if (!raw.isSuccessful()) {
                        throw new IOException("HTTP " + raw.code() + " " + raw.message());
                    }
                    result = new Response<>(callback.convertResponse(raw), null, raw.message());
                } catch (Throwable e) {
                    result = new Response<>(null, e, e.getMessage());
                }
                final Response<C> response = result;
                OkGo.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response);
                        }
                    }
                });
            }
        });
    }
}
