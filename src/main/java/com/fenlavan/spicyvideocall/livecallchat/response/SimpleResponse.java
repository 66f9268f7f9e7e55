package com.fenlavan.spicyvideocall.livecallchat.response;

import com.google.gson.annotations.SerializedName;

/**
 * A bare acknowledgement; the caller only checks that the request succeeded.
 */
public class SimpleResponse {
    /**
     * Public fields with no getters. Gson fills them directly.
     */
    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;
}
