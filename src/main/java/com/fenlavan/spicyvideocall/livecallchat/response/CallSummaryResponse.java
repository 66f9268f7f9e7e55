package com.fenlavan.spicyvideocall.livecallchat.response;

import com.google.gson.annotations.SerializedName;

/**
 * The user's balance and the price of a minute for each kind of call, all as strings.
 */
public class CallSummaryResponse {
    /**
     * All five values are strings, so parse them before doing any arithmetic.
     */
    @SerializedName("balance")
    private String balance;

    @SerializedName("all_call")
    private String allCall;

    @SerializedName("male_call")
    private String maleCall;

    @SerializedName("female_call")
    private String femaleCall;

    /**
     * The key must match the reply's spelling exactly, or the field stays null.
     */
    @SerializedName("rendom_girl_call")
    private String randomGirlCall;

    public String getBalance() {
        return balance;
    }

    public String getAllCall() {
        return allCall;
    }

    public String getMaleCall() {
        return maleCall;
    }

    public String getFemaleCall() {
        return femaleCall;
    }

    public String getRandomGirlCall() {
        return randomGirlCall;
    }
}
