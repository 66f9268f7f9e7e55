/*
 * Gson target for one coin package in a reply, each value kept as the string the server sends.
 */
package com.fenlavan.spicyvideocall.livecallchat.model;

import com.google.gson.annotations.SerializedName;

public class CoinPackage {
    /**
     * The price arrives under the JSON key rs.
     */
    @SerializedName("rs")
    private String price;

    @SerializedName("coin")
    private String coin;

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("sku")
    private String sku;

    /**
     * Returns the coin count as the raw string; no parsing happens here.
     */
    public String getCoin() {
        return this.coin;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getPrice() {
        return this.price;
    }

    public String getSku() {
        return this.sku;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
