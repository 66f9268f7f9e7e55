/*
 * Turns the backup Retrofit into an ApiService proxy; the url only counts on the first backup
 * call.
 */
package com.fenlavan.spicyvideocall.livecallchat.api;

import retrofit2.Retrofit;

public class BackupServiceFactory {
    private BackupServiceFactory() {
    }

    public static ApiService createService(String url) {
        Retrofit instance = BackupApiClient.buildRetrofit(url);
        return instance.create(ApiService.class);
    }
}
