/*
 * Turns the main Retrofit from ApiClient into an ApiService proxy; the url only counts on the
 * first call.
 */
package com.fenlavan.spicyvideocall.livecallchat.api;

import retrofit2.Retrofit;

public class ServiceFactory {
    private ServiceFactory() {
    }

    public static ApiService createService(String url) {
        Retrofit instance = ApiClient.buildRetrofit(url);
        return instance.create(ApiService.class);
    }
}
