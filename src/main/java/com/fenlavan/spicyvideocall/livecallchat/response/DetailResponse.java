package com.fenlavan.spicyvideocall.livecallchat.response;

import com.google.gson.annotations.SerializedName;

/**
 * The profile update's reply: flag "true" with the updated user in detail, or "false" with a
 * message. The detail has the same shape as ProfileResponse's data.
 */
public class DetailResponse {
    @SerializedName("flag")
    private String flag;

    @SerializedName("message")
    private String message;

    /**
     * Reusing ProfileResponse.Data means the same keys apply: u_id, name, p_image, age, bod and
     * gender.
     */
    @SerializedName("detail")
    private ProfileResponse.Data detail;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public ProfileResponse.Data getDetail() {
        return detail;
    }
}
