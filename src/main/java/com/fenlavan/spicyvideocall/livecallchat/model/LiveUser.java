/*
 * Gson target for one live user entry. Media fields hold paths as sent, and the URL getters
 * prepend AppPrefs.getDataUrl() to them on each call rather than storing a full URL.
 */
package com.fenlavan.spicyvideocall.livecallchat.model;

import com.google.gson.annotations.SerializedName;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.AppPrefs;

public class LiveUser {
    @SerializedName("country")
    public String country;
    @SerializedName("id")
    public String id;
    @SerializedName("like")
    public String like;
    @SerializedName("live")
    public String live;
    @SerializedName("name")
    public String name;
    /**
     * Key p_image; read back only through getPImageUrl, never raw.
     */
    @SerializedName("p_image")
    public String pImage;
    @SerializedName("thumb")
    public String thumb;
    @SerializedName("video")
    public String video;

    public String getCountry() {
        return this.country;
    }

    public String getId() {
        return this.id;
    }

    public String getLike() {
        return this.like;
    }

    public String getLive() {
        return this.live;
    }

    public String getName() {
        return this.name;
    }

    /**
     * A null path, as when the key is absent, turns into the text null at the end of the URL.
     */
    public String getPImageUrl() {
        return AppPrefs.getDataUrl() + this.pImage;
    }

    public String getThumbUrl() {
        return AppPrefs.getDataUrl() + this.thumb;
    }

    public String getVideoUrl() {
        return AppPrefs.getDataUrl() + this.video;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Takes a relative path, since getPImageUrl adds the prefix in front of it.
     */
    public void setPImage(String pImage) {
        this.pImage = pImage;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
