/*
 * Gson target for one video item with its media paths, frame and crop sizes, duration and status
 * values. Path fields keep what the server sends; getAssetsUrl, getThumbnailUrl and getVideoUrl
 * prepend AppPrefs.getDataUrl() on each call, while the plain getters return the stored path.
 * Several pairs of setters write the same field under two names.
 */
package com.fenlavan.spicyvideocall.livecallchat.model;

import com.google.gson.annotations.SerializedName;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.AppPrefs;

public class VideoInfo {
    @SerializedName("asset_name")
    private String assetName;
    @SerializedName("assets")
    private String assets;
    /**
     * The int fields stay 0 when their key is absent from the JSON.
     */
    @SerializedName("assets_size")
    private int assetsSize;
    @SerializedName("color")
    private String color;
    @SerializedName("crop_height")
    private int cropHeight;
    /**
     * cropWidth and cropHeight come from crop_width and crop_height, stored separately from width
     * and height.
     */
    @SerializedName("crop_width")
    private int cropWidth;
    @SerializedName("duration")
    private int duration;
    @SerializedName("height")
    private int height;
    @SerializedName("id")
    private String id;
    /**
     * image has no URL getter, so getImage returns it exactly as stored.
     */
    @SerializedName("image")
    private String image;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("title")
    private String title;
    @SerializedName("v_code")
    private String vCode;
    /**
     * vid_status and v_code are kept as strings with no parsing.
     */
    @SerializedName("vid_status")
    private String vidStatus;
    @SerializedName("video")
    private String video;
    @SerializedName("width")
    private int width;

    public String getAssetName() {
        return this.assetName;
    }

    /**
     * A null assets value yields the prefix followed by the text null.
     */
    public String getAssetsUrl() {
        return AppPrefs.getDataUrl() + this.assets;
    }

    public String getAssets() {
        return this.assets;
    }

    public int getAssetsSize() {
        return this.assetsSize;
    }

    public String getColor() {
        return this.color;
    }

    public int getCropHeight() {
        return this.cropHeight;
    }

    public int getCropWidth() {
        return this.cropWidth;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getHeight() {
        return this.height;
    }

    public String getId() {
        return this.id;
    }

    public String getImage() {
        return this.image;
    }

    /**
     * Same prefixing as getAssetsUrl, applied to the thumbnail key.
     */
    public String getThumbnailUrl() {
        return AppPrefs.getDataUrl() + this.thumbnail;
    }

    public String getTitle() {
        return this.title;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public String getVCode() {
        return this.vCode;
    }

    public String getVidStatus() {
        return this.vidStatus;
    }

    public String getVideo() {
        return this.video;
    }

    /**
     * Prefixes the video path; getVideo gives the raw path.
     */
    public String getVideoUrl() {
        return AppPrefs.getDataUrl() + this.video;
    }

    public int getWidth() {
        return this.width;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public void setAssets(String assets) {
        this.assets = assets;
    }

    public void setAssetsSize(int assetsSize) {
        this.assetsSize = assetsSize;
    }

    /**
     * Writes the same field as setAssets, so the last of the two calls wins.
     */
    public void setAssetsValue(String assets) {
        this.assets = assets;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Writes thumbnail, the same field setThumbnail sets.
     */
    public void setThumb(String thumb) {
        this.thumbnail = thumb;
    }

    public void setVCode(String vCode) {
        this.vCode = vCode;
    }

    public void setVidStatus(String vidStatus) {
        this.vidStatus = vidStatus;
    }

    /**
     * Writes the same field as setVideo; either one changes what getVideoUrl returns.
     */
    public void setVideoValue(String video) {
        this.video = video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
