package com.fenlavan.spicyvideocall.livecallchat.model;

import com.google.gson.annotations.SerializedName;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.AppPrefs;

/**
 * Numeric fields left out of the JSON stay 0 and string fields stay null.
 */
public class VideoInfo {
    @SerializedName("asset_name")
    private String assetName;
    @SerializedName("assets")
    private String assets;
    @SerializedName("assets_size")
    private int assetsSize;
    @SerializedName("color")
    private String color;
    @SerializedName("crop_height")
    private int cropHeight;
    @SerializedName("crop_width")
    private int cropWidth;
    @SerializedName("duration")
    private int duration;
    @SerializedName("height")
    private int height;
    @SerializedName("id")
    private String id;
    @SerializedName("image")
    private String image;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("title")
    private String title;
    @SerializedName("v_code")
    private String vCode;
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
     * The URL getters prefix the stored relative path with AppPrefs.getDataUrl(); a null path
     * gives a string ending in "null", not null.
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

    public String getVideoUrl() {
        return AppPrefs.getDataUrl() + this.video;
    }

    public int getWidth() {
        return this.width;
    }

    public void setAssetName(String assetName2) {
        this.assetName = assetName2;
    }

    public void setAssets(String assets2) {
        this.assets = assets2;
    }

    public void setAssetsSize(int assetsSize2) {
        this.assetsSize = assetsSize2;
    }

    /**
     * Same effect as setAssets.
     */
    public void setAssetsValue(String assets2) {
        this.assets = assets2;
    }

    public void setCropHeight(int cropHeight2) {
        this.cropHeight = cropHeight2;
    }

    public void setCropWidth(int cropWidth2) {
        this.cropWidth = cropWidth2;
    }

    public void setColor(String color2) {
        this.color = color2;
    }

    public void setDuration(int duration2) {
        this.duration = duration2;
    }

    public void setHeight(int height2) {
        this.height = height2;
    }

    public void setId(String id2) {
        this.id = id2;
    }

    public void setImage(String image2) {
        this.image = image2;
    }

    public void setWidth(int width2) {
        this.width = width2;
    }

    public void setThumbnail(String thumbnail2) {
        this.thumbnail = thumbnail2;
    }

    public void setTitle(String title2) {
        this.title = title2;
    }

    /**
     * Same effect as setThumbnail.
     */
    public void setThumb(String thumb) {
        this.thumbnail = thumb;
    }

    public void setVCode(String vCode2) {
        this.vCode = vCode2;
    }

    public void setVidStatus(String vidStatus2) {
        this.vidStatus = vidStatus2;
    }

    /**
     * Same effect as setVideo.
     */
    public void setVideoValue(String video2) {
        this.video = video2;
    }

    public void setVideo(String video2) {
        this.video = video2;
    }
}
