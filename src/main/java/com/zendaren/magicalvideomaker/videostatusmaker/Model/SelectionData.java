/*
 * Records one chosen file by its folder position, its position within that folder, and its path.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Model;

public class SelectionData {
    int fileIndex;
    String filepath;
    int folderIndex;

    /**
     * Takes the folder index, then the file index, then the path, an order unlike the field order
     * above; swapping the two ints still compiles.
     */
    public SelectionData(int folderIndex, int fileIndex, String filepath) {
        this.folderIndex = folderIndex;
        this.fileIndex = fileIndex;
        this.filepath = filepath;
    }

    public int getFileIndex() {
        return this.fileIndex;
    }

    public String getFilepath() {
        return this.filepath;
    }

    public int getFolderIndex() {
        return this.folderIndex;
    }

    public void setFileIndex(int fileIndex) {
        this.fileIndex = fileIndex;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setFolderIndex(int folderIndex) {
        this.folderIndex = folderIndex;
    }
}
