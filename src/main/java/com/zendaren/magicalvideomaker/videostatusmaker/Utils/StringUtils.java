/*
 * Shared constants, so that the code writing a preference or extra and the code reading it use the
 * same key.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Utils;

/**
 * Preference keys, extra names and share texts used across the app.
 */
public class StringUtils {
    /**
     * Preference keys that hold timestamps, one for the release check and one for the full-screen
     * ad.
     */
    public static final String LATEST_RELEASE_CHECKED_TIME = "latest_release_checked_time";
    public static final String FULLSCREEN_AD_DISPAY_TIME = "fullscreen_ad_display_time";
    public static final String SAVED_FILE_PATH = "saved_file_path";
    /**
     * Sent as share text followed by a space and PLAY_STORE_URL.
     */
    public static final String SHARE_TEXT = "Made with Video Status Maker. Make yours:";
    public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.zendaren.magicalvideomaker.videostatusmaker";
}
