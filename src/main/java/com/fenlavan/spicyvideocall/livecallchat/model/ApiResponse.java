/*
 * Gson target for a reply with msg and status keys, both kept as strings; either stays null when
 * its key is missing.
 */
package com.fenlavan.spicyvideocall.livecallchat.model;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {
    @SerializedName("msg")
    private String msg;

    @SerializedName("status")
    private String status;

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
