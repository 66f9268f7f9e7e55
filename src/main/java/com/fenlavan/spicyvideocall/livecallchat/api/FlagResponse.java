/*
 * Gson target for the flag and message keys, returned by recordInstall, logEvent and addFeedback;
 * each field stays null when the reply lacks its key.
 */
package com.fenlavan.spicyvideocall.livecallchat.api;

import com.google.gson.annotations.SerializedName;

public class FlagResponse {

    @SerializedName("flag")
    public String flag;

    @SerializedName("message")
    public String message;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
