/*
 * Holds the target crop height, width and file name for one image. CropActivity uses it to size
 * the preview frame, configure the crop view and name the saved file.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Crop;

import java.io.Serializable;

public class ImageData implements Serializable {
    private int ImgHeight;
    private String ImgName;
    private int ImgWidth;

    /**
     * The argument order is height, name, width, with width last.
     */
    public ImageData(int imgHeight, String imgName, int imgWidth) {
        this.ImgHeight = imgHeight;
        this.ImgName = imgName;
        this.ImgWidth = imgWidth;
    }

    public int getImgHeight() {
        return this.ImgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.ImgHeight = imgHeight;
    }

    public String getImgName() {
        return this.ImgName;
    }

    public void setImgName(String imgName) {
        this.ImgName = imgName;
    }

    public int getImgWidth() {
        return this.ImgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.ImgWidth = imgWidth;
    }
}
