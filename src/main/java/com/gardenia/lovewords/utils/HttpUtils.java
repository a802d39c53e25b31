/*
 * Builds a single Retrofit-backed Api and hands it out through get(). The instance lives in the
 * Holder interface, whose field is implicitly static final and is created when Holder is first
 * touched, so construction is lazy and happens once per class loader.
 */
package com.gardenia.lovewords.utils;

import com.gardenia.lovewords.api.Api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 请求入口，Api 的地址为 Api.BASE_URL
 */
public class HttpUtils {
    private final Api mApi;

    public static HttpUtils get() {
        return Holder.instance;
    }

    interface Holder {
        HttpUtils instance = new HttpUtils();
    }

    private HttpUtils() {
        // Retrofit's own OkHttpClient keeps the JVM's default proxy selector.
        mApi = new Retrofit.Builder()
                .baseUrl(Api.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Api.class);
    }

    public Api getApi() {
        return mApi;
    }
}
