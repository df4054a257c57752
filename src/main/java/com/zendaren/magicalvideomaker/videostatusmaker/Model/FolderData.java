/*
 * Pairs a folder name with the list of ImageData it holds; both stay null until set.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Model;

import java.util.ArrayList;

public class FolderData {
    String folderName;
    ArrayList<ImageData> imageData;

    public String getFolderName() {
        return this.folderName;
    }

    public ArrayList<ImageData> getImageData() {
        return this.imageData;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    /**
     * Keeps the list reference itself, so later changes to that list show through getImageData.
     */
    public void setImageData(ArrayList<ImageData> imageData) {
        this.imageData = imageData;
    }
}
