package com.fenlavan.spicyvideocall.livecallchat.response;

import com.google.gson.annotations.SerializedName;
import com.fenlavan.spicyvideocall.livecallchat.model.ApiResponse;

import java.util.List;

/**
 * The support chat's history, oldest first: the user's messages have status "0", the support
 * side's replies "1".
 */
public class ChatListResponse {
    /**
     * A string and not a boolean. Gson reads a JSON true as "true".
     */
    @SerializedName("flag")
    private String flag;

    /**
     * Left null when the key is missing from the reply.
     */
    @SerializedName("chats")
    private List<ApiResponse> chats;

    public String getFlag() {
        return flag;
    }

    public List<ApiResponse> getChats() {
        return chats;
    }
}
