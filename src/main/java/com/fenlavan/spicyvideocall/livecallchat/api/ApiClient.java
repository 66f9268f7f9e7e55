/*
 * Builds one shared Retrofit, backed by a single OkHttp client and a Gson converter, that
 * ServiceFactory turns into ApiService proxies; the first call fixes the base URL for the whole
 * process.
 */
package com.fenlavan.spicyvideocall.livecallchat.api;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

public class ApiClient {

    private static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(600, TimeUnit.SECONDS)
            .writeTimeout(650, TimeUnit.SECONDS)
            .build();

    private static Retrofit instance = null;

    public static Retrofit buildRetrofit(String url) {
        // Later calls skip this branch and return the first instance, whatever url they pass.
        if (instance == null) {
            instance = new Retrofit.Builder()
                    .client(httpClient)
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return instance;
    }
}
