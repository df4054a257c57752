package com.zendaren.magicalvideomaker.videostatusmaker.Model;

import java.util.ArrayList;
import java.util.Collections;

public class FolderData {
    String folderName;
    ArrayList<ImageData> imageData;

    public String getFolderName() {
        return this.folderName;
    }

    /**
     * Reverses the stored list in place on every call, so repeated calls alternate its order.
     */
    public ArrayList<ImageData> getImageData() {
        Collections.reverse(this.imageData);
        return this.imageData;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setImageData(ArrayList<ImageData> imageData) {
        this.imageData = imageData;
    }
}
