/*
 * Holds one image's path and its selection flag.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Model;

public class ImageData {
    /**
     * A boxed Boolean, so it can hold null; unboxing a null result from getSelected throws
     * NullPointerException.
     */
    Boolean Selected;
    String imagePath;

    public ImageData(String imagePath, Boolean selected) {
        this.imagePath = imagePath;
        this.Selected = selected;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public Boolean getSelected() {
        return this.Selected;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSelected(Boolean selected) {
        this.Selected = selected;
    }
}
