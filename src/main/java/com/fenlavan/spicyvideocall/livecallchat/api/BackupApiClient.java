/*
 * Holds a second shared Retrofit, separate from ApiClient's, with the same timeouts and Gson
 * converter, so BackupServiceFactory can target another base URL.
 */
package com.fenlavan.spicyvideocall.livecallchat.api;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

public class BackupApiClient {

    /**
     * Allows one minute to connect, then 600 seconds per read and 650 per write before the call
     * fails.
     */
    private static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(600, TimeUnit.SECONDS)
            .writeTimeout(650, TimeUnit.SECONDS)
            .build();

    private static Retrofit instance = null;

    public static Retrofit buildRetrofit(String url) {
        // Only the first url passed is kept; later values are ignored.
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
