/*
 * Reads and writes three saved values in the app's default SharedPreferences: a release check
 * time, an ad display time and a video time. Each instance only wraps the preferences it is given,
 * so separate instances share the same stored data.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zendaren.magicalvideomaker.videostatusmaker.Utils.StringUtils;

public class AccountProvider {
    private static final String VIDEO_TIME = "key_Selected";
    private final SharedPreferences sharedPreferences;

    public AccountProvider(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Builds a new wrapper on each call rather than caching one.
     */
    public static AccountProvider sharedClass(Context context) {
        return new AccountProvider(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /**
     * Returns an empty string when nothing has been saved, as getTime does.
     */
    public String getCheckAppVersionTime() {
        return this.sharedPreferences.getString(StringUtils.LATEST_RELEASE_CHECKED_TIME, "");
    }

    public String getTime() {
        return this.sharedPreferences.getString(StringUtils.FULLSCREEN_AD_DISPAY_TIME, "");
    }

    /**
     * Stored as a long but returned as its decimal text, which is "0" when unset.
     */
    public String getVideoTime() {
        return String.valueOf(this.sharedPreferences.getLong(VIDEO_TIME, 0));
    }

    public void setCheckAppVersionTime(String checkedTime) {
        this.sharedPreferences.edit().putString(StringUtils.LATEST_RELEASE_CHECKED_TIME, checkedTime).apply();
    }

    public void setTime(String time) {
        this.sharedPreferences.edit().putString(StringUtils.FULLSCREEN_AD_DISPAY_TIME, time).apply();
    }

    /**
     * apply writes in the background, so readers of these preferences see the new value at once
     * while it reaches disk later.
     */
    public void setVideoTime(long videoTime) {
        this.sharedPreferences.edit().putLong(VIDEO_TIME, videoTime).apply();
    }
}
