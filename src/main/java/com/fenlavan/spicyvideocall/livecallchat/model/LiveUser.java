package com.fenlavan.spicyvideocall.livecallchat.model;

import com.google.gson.annotations.SerializedName;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.AppPrefs;

/**
 * Fields are public and Gson-mapped, so they can be changed directly without the setters.
 */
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
     * The URL getters concatenate AppPrefs.getDataUrl() with the raw path, adding no separator; a
     * missing field yields a URL ending in "null".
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

    public void setCountry(String country2) {
        this.country = country2;
    }

    public void setId(String id2) {
        this.id = id2;
    }

    public void setLike(String like2) {
        this.like = like2;
    }

    public void setLive(String live2) {
        this.live = live2;
    }

    public void setName(String name2) {
        this.name = name2;
    }

    public void setPImage(String pImage2) {
        this.pImage = pImage2;
    }

    public void setThumb(String thumb2) {
        this.thumb = thumb2;
    }

    public void setVideo(String video2) {
        this.video = video2;
    }
}
