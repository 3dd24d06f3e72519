package com.brabenia.myphotostatus.Api;

import android.os.Handler;
import android.os.Looper;

import com.brabenia.myphotostatus.utils.Utils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the media server, for the base URL last set (the media server's by
 * default).
 */
public class ApiClient {
    private static String baseUrl = Utils.basehttplink;
    private static Retrofit retrofit;

    public static synchronized void setBaseUrl(String url) {
        if (!url.equals(baseUrl)) {
            baseUrl = url;
            retrofit = null;
        }
    }

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    // replies reach the callers on the main thread, where they touch their views
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
