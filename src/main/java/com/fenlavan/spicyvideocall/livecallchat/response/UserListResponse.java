/*
 * Gson model of the live user list. The video list reads only data and shows nothing when it is
 * null; status has no getter.
 */
package com.fenlavan.spicyvideocall.livecallchat.response;

import com.google.gson.annotations.SerializedName;
import com.fenlavan.spicyvideocall.livecallchat.model.LiveUser;

import java.util.List;

/**
 * The live users shown in the video list.
 */
public class UserListResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private List<LiveUser> data;

    public List<LiveUser> getData() {
        return data;
    }
}
