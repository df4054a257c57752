/*
 * Holds an effect's id, title, media locations and sizes, with no constructor, so every field
 * starts at null or 0 until it is set. Several accessor pairs read and write one shared field: the
 * asset url and assets pair share new_assets, the image url and thumbnail pair share newthumbnail,
 * and the video and video url pair share new_video. Writing through one name therefore changes
 * what the other returns.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Model;

public class EffectClass {
    private String asset_name;
    private int assets_size;
    private int crop_height;
    private int crop_width;
    private int duration;
    private int height;
    private String id;
    private String new_assets;
    private String new_video;
    private String newthumbnail;
    private String title;
    private int width;

    /**
     * asset_name is kept apart from new_assets; getAsset_url does not read it.
     */
    public String getAsset_name() {
        return this.asset_name;
    }

    public String getAsset_url() {
        return this.new_assets;
    }

    public String getAssets() {
        return this.new_assets;
    }

    public int getAssets_size() {
        return this.assets_size;
    }

    public int getCrop_height() {
        return this.crop_height;
    }

    public int getCrop_width() {
        return this.crop_width;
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

    public String getImage_url() {
        return this.newthumbnail;
    }

    /**
     * The name accessors read and write the title field.
     */
    public String getName() {
        return this.title;
    }

    public String getThumbnail() {
        return this.newthumbnail;
    }

    public String getVideo() {
        return this.new_video;
    }

    public String getVideo_url() {
        return this.new_video;
    }

    public int getWidth() {
        return this.width;
    }

    public void setAsset_name(String asset_name) {
        this.asset_name = asset_name;
    }

    public void setAsset_url(String new_assets) {
        this.new_assets = new_assets;
    }

    public void setAssets(String new_assets) {
        this.new_assets = new_assets;
    }

    public void setAssets_size(int assets_size) {
        this.assets_size = assets_size;
    }

    public void setCrop_height(int crop_height) {
        this.crop_height = crop_height;
    }

    public void setCrop_width(int crop_width) {
        this.crop_width = crop_width;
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

    public void setImage_url(String newthumbnail) {
        this.newthumbnail = newthumbnail;
    }

    public void setName(String title) {
        this.title = title;
    }

    /**
     * Overwrites the same field as setImage_url, so whichever call runs later wins.
     */
    public void setThumbnail(String newthumbnail) {
        this.newthumbnail = newthumbnail;
    }

    public void setVideo(String new_video) {
        this.new_video = new_video;
    }

    /**
     * Overwrites the same field as setVideo.
     */
    public void setVideo_url(String new_video) {
        this.new_video = new_video;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
