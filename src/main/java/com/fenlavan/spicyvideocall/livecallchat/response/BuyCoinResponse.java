/*
 * Gson model of the coin package list: the "items" array becomes a list of CoinPackage, which is
 * null when the key is missing.
 */
package com.fenlavan.spicyvideocall.livecallchat.response;

import com.google.gson.annotations.SerializedName;
import com.fenlavan.spicyvideocall.livecallchat.model.CoinPackage;

import java.util.List;

/**
 * The coin packages on sale.
 */
public class BuyCoinResponse {
    @SerializedName("items")
    private List<CoinPackage> items;

    public List<CoinPackage> getItems() {
        return items;
    }
}
