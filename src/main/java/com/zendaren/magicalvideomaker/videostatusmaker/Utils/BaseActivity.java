/*
 * The base class for screens that open an effect template, show or share a saved video, or hand a
 * path to the save screen. The chosen effect is kept in a static field so that the screens it
 * opens can read it. A template's assets count as ready only when their folder exists. The
 * background download unzips into a ".part" sibling folder and renames it into place, so an
 * existing folder always holds a finished unzip. Files are passed to other apps through
 * FileProvider content URIs with read permission granted.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Utils;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.zendaren.magicalvideomaker.videostatusmaker.Activity.SaveVideoActivity;
import com.zendaren.magicalvideomaker.videostatusmaker.Activity.VideoCreatingActivity;
import com.zendaren.magicalvideomaker.videostatusmaker.Model.EffectClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Shared by the app's screens: keeps the chosen effect and opens the screens that work on it.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * The effect the user is working on, read by VideoCreatingActivity, CropActivity and SaveVideoActivity.
     */
    public static EffectClass selectedEffectClass;

    /**
     * With an effect, opens VideoCreatingActivity once the effect's assets are unzipped in its folder, downloading
     * them the first time. With no effect, shows the saved video at videoPath in the device's video viewer.
     */
    public void checkAndOpenVideoPlayerActivity(EffectClass effectClass, String videoPath) {
        // A null effect selects the playback branch, and videoPath is then the only input used.
        if (effectClass == null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(getFileUri(videoPath), "video/*");
            // The viewer receives a content URI, so it needs temporary read permission to open it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
            return;
        }
        // The effect is stored before branching, so VideoCreatingActivity can read it whether it
        // starts now or after the download finishes.
        selectedEffectClass = effectClass;
        // The folder name comes from the asset URL's last segment without its extension: a URL
        // ending in "pink_portrait.zip" gives the files dir plus "pink_portrait".
        File folder = new File(Utils.getDataDirectoryPath(this) + Utils.getFileNameFromPath(effectClass.getAsset_url()));
        // Any existing folder counts as downloaded, and its contents are not checked. That is why
        // a second tap opens the screen without downloading again.
        if (folder.exists()) {
            startActivity(new Intent(this, VideoCreatingActivity.class));
        } else {
            new DownloadAssetsAsync(folder).execute(effectClass.getAsset_url());
        }
    }

    /**
     * The path travels as an intent extra under SAVED_FILE_PATH, and the effect travels through
     * the static field.
     */
    public void checkAndOpenSavedVideoActivity(EffectClass effectClass, String path) {
        selectedEffectClass = effectClass;
        startActivity(new Intent(this, SaveVideoActivity.class).putExtra(StringUtils.SAVED_FILE_PATH, path));
    }

    public void shareVideoWIthShareIntent(String path) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, getFileUri(path));
        // The share text and the store link are joined with a single space.
        shareIntent.putExtra(Intent.EXTRA_TEXT, StringUtils.SHARE_TEXT + " " + StringUtils.PLAY_STORE_URL);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A chooser is always shown, even when only one app can handle the share.
        startActivity(Intent.createChooser(shareIntent, "Share File Using!"));
    }

    private Uri getFileUri(String path) {
        // The authority must match the provider declared for the app. FileProvider.getUriForFile
        // throws IllegalArgumentException for a path outside that provider's configured paths.
        return FileProvider.getUriForFile(this, getPackageName() + ".Provider", new File(path));
    }

    /**
     * Unzips the effect's asset zip into a temporary folder and renames it to the effect's folder, so a failed
     * download leaves no folder behind.
     */
    private class DownloadAssetsAsync extends AsyncTask<String, Void, Boolean> {
        private final File folder;
        private ProgressDialog progressDialog;

        DownloadAssetsAsync(File folder) {
            this.folder = folder;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(BaseActivity.this);
            progressDialog.setMessage("Downloading...");
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            // The temporary folder sits next to the final one, so the rename below stays within
            // the same parent directory.
            File temp = new File(folder.getPath() + ".part");
            temp.mkdirs();
            try (ZipInputStream zip = new ZipInputStream(new URL(urls[0]).openStream())) {
                byte[] buffer = new byte[8192];
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    // Only the last name of each entry is kept, so all files land flat in the
                    // temporary folder. For example, "img/a.png" becomes "a.png". Two entries with
                    // the same last name produce one file, and the later entry wins.
                    try (OutputStream out = new FileOutputStream(new File(temp, new File(entry.getName()).getName()))) {
                        int read;
                        // zip.read returns -1 at the end of the current entry, not at the end of
                        // the archive.
                        while ((read = zip.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                }
                // The result of the rename decides success: true only when the temporary folder
                // now has the final name.
                return temp.renameTo(folder);
            } catch (IOException e) {
                // Files are deleted before the folder because File.delete only removes empty
                // directories. The failure test relies on this to find the data directory empty.
                for (File file : temp.listFiles()) {
                    file.delete();
                }
                temp.delete();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean done) {
            // The dialog is dismissed before either outcome, including a failed one.
            progressDialog.dismiss();
            // True only after a full unzip and a successful rename.
            if (done) {
                startActivity(new Intent(BaseActivity.this, VideoCreatingActivity.class));
            } else {
                Toast.makeText(BaseActivity.this, "Download failed, please try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
