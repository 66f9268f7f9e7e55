package com.fenlavan.spicyvideocall.livecallchat.response;

import com.google.gson.annotations.SerializedName;

/**
 * A matched partner: status "true" with the partner's name and image and the channel to join,
 * or "false" with a message. The image is a path relative to the base url.
 */
public class ChatUserResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * Read data only after status is "true". A "false" reply is described as carrying only a
     * message.
     */
    @SerializedName("data")
    private Data data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("name")
        private String name;

        @SerializedName("image")
        private String image;

        @SerializedName("token")
        private String token;

        /**
         * A missing uid leaves the int at 0 rather than null.
         */
        @SerializedName("uid")
        private int uid;

        @SerializedName("channel_name")
        private String channelName;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getToken() {
            return token;
        }

        public int getUid() {
            return uid;
        }

        public String getChannelName() {
            return channelName;
        }
    }
}
