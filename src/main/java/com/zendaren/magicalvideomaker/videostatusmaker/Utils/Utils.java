/*
 * Static helpers for connectivity, dp conversion, video checks, directory paths, file copying and
 * name derivation. Every directory helper returns a path that ends in a separator, so callers
 * append a bare file name. Output names include the current time in milliseconds, so two calls
 * within the same millisecond give the same name. getFileNameFromPath turns an asset URL into the
 * folder name that BaseActivity checks and creates.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.zendaren.magicalvideomaker.videostatusmaker.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

    public static boolean isConnectingToInternet(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Returns false when there is no active network, and also when one exists but is not
        // connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static int dpToPx(Context context, float dp) {
        // Math.round rounds half up: 4dp at density 2.625 is 10.5, which gives 11px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Width of the video's frames, or 0 when the file can't be read.
     */
    public static int getVideoWidth(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // setDataSource throws IllegalArgumentException for a bad path. That is a
            // RuntimeException, so it ends up returning 0 below.
            retriever.setDataSource(path);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            // A missing width key also gives 0, so callers can treat 0 as an unusable file.
            return width == null ? 0 : Integer.parseInt(width);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * The creations folder in shared storage, made when missing, ending with a separator.
     */
    public static String getExternalDirectoryPath(Context context) {
        File directory = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
        // The result of mkdirs is ignored; the call only makes sure the folder exists.
        directory.mkdirs();
        return directory.getAbsolutePath() + File.separator;
    }

    public static boolean isVideoFile(String path) {
        // The type comes from the extension alone: "Video_1.mp4" gives "video/mp4" whatever the
        // file contains. A name without a known extension gives null, which counts as not a video.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
        return mimeType != null && mimeType.startsWith("video");
    }

    public static String getExternalOutputFileName(Context context) {
        return getExternalDirectoryPath(context) + "Video_" + System.currentTimeMillis() + ".mp4";
    }

    /**
     * A new path in the app's cache, where FFmpeg writes the render.
     */
    public static String getOutputFileName(Context context) {
        return getCacheDirectoryPath(context) + "output_" + System.currentTimeMillis() + ".mp4";
    }

    public static void copyFile(String sourcePath, String destinationPath) throws IOException {
        // An existing destination is overwritten, and both streams are closed even if copying
        // fails.
        try (InputStream in = new FileInputStream(sourcePath); OutputStream out = new FileOutputStream(destinationPath)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * Asks the media scanner to index the file, so galleries show it.
     */
    public static void broadcastForFileSave(Context context, File file) {
        // Uri.fromFile gives a file scheme URI built from the file's absolute path.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    public static String getCacheDirectoryPath(Context context) {
        return context.getCacheDir().getAbsolutePath() + File.separator;
    }

    public static String getDataDirectoryPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }

    /**
     * Last segment of a path or url without its extension: ".../files/birthday.zip" gives "birthday".
     */
    public static String getFileNameFromPath(String path) {
        // When the path has no '/', lastIndexOf returns -1 and the whole string is kept.
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // Only the last extension is removed: "a.tar.gz" gives "a.tar". A leading dot, as in
        // ".nomedia", is kept because dot must be greater than 0.
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
