package com.fenlavan.spicyvideocall.livecallchat.response;

import com.google.gson.annotations.SerializedName;

/**
 * The balance left after a charge, as a string.
 */
public class WalletResponse {
    /**
     * A string, so parse it before comparing amounts.
     */
    @SerializedName("balance")
    private String balance;

    public String getBalance() {
        return balance;
    }
}
