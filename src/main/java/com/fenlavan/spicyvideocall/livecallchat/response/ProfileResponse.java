/*
 * Gson model read by field name. Register checks getStatus against "false" before it hands getData
 * to Login_SvcG_Screen.storeUser. Every value, the id and age included, arrives as a string.
 */
package com.fenlavan.spicyvideocall.livecallchat.response;

import com.google.gson.annotations.SerializedName;

/**
 * Login's and Register's reply: status "true" with the user in data, or "false" with a message.
 */
public class ProfileResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * Null when the key is absent, which Gson allows for a refusal that carries only a message.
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

    /**
     * The bod arrives as "/Date(millis)/", the form EditProfile strips before formatting it.
     */
    public static class Data {
        /**
         * The JSON key "u_id" maps to userId.
         */
        @SerializedName("u_id")
        private String userId;

        @SerializedName("name")
        private String name;

        @SerializedName("p_image")
        private String profileImage;

        @SerializedName("age")
        private String age;

        /**
         * Kept as the raw string; nothing here parses it.
         */
        @SerializedName("bod")
        private String bod;

        @SerializedName("gender")
        private String gender;

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getProfileImage() {
            return profileImage;
        }

        public String getAge() {
            return age;
        }

        public String getBod() {
            return bod;
        }

        public String getGender() {
            return gender;
        }
    }
}
