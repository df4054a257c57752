/*
 * Holds one audio track's name, path, duration, artwork Uri and album name, all set through the
 * constructor.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Model;

import android.net.Uri;

public class AudioClass {
    private String albumName;
    private String audioName;
    private String audioPath;
    private int duration;
    private Uri image;

    /**
     * Stores the arguments as given, with no checks; the album name comes last, after the image.
     */
    public AudioClass(String audioName, String audioPath, int duration, Uri image, String albumName) {
        this.audioName = audioName;
        this.audioPath = audioPath;
        this.duration = duration;
        this.image = image;
        this.albumName = albumName;
    }

    public String getAlbumName() {
        return this.albumName;
    }

    /**
     * The name has no setter, so it keeps the constructor value for the whole life of the object.
     */
    public String getAudioName() {
        return this.audioName;
    }

    public String getAudioPath() {
        return this.audioPath;
    }

    public int getDuration() {
        return this.duration;
    }

    public Uri getImage() {
        return this.image;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setImage(Uri image) {
        this.image = image;
    }
}
