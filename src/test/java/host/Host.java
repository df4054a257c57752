/*
 * Prepares the Robolectric world the app runs in and gives tests the steps they share. setUp must
 * come first. It starts one loopback ContentServer per JVM and points the firebase.database.url
 * property at its /firebase path. It also routes the media authority to MediaStoreProvider, grants
 * storage permissions and tells ShadowMediaPlayer each music file's length. pastSplash,
 * openTemplate, waitFor and nextStarted then drive activities by running the main looper until the
 * screen shows what is wanted; openTemplate chains the others from the category list to the
 * template screen. duration and cornerRange probe rendered videos through the ffprobe and ffmpeg
 * tools, and screenshot saves a view as a PNG.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import android.support.v7.widget.RecyclerView;

import com.zendaren.magicalvideomaker.videostatusmaker.Activity.CategoryActivity;
import com.zendaren.magicalvideomaker.videostatusmaker.Activity.SplashActivity;
import com.zendaren.magicalvideomaker.videostatusmaker.Activity.VideoCreatingActivity;
import com.zendaren.magicalvideomaker.videostatusmaker.R;
import com.zendaren.magicalvideomaker.videostatusmaker.Service.VideoStatusClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part, shared by the tests and the start driver: the content server, the Firebase url, the device's
 * media store and the durations Robolectric's MediaPlayer reports.
 */
public final class Host {
    public static ContentServer server;

    public static ContentServer setUp() throws IOException {
        if (server == null) {
            server = ContentServer.start(0);
        }
        System.setProperty("firebase.database.url", server.baseUrl() + "/firebase");
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A Music folder must exist under deviceDir, because listFiles returns null otherwise and
        // the loop throws.
        File[] music = new File(MediaStoreProvider.deviceDir, "Music").listFiles();
        for (File file : music) {
            // Each entry is the length read from the WAV header, with no preparation delay, so the
            // player's duration matches the store's duration column; for example, 88200 data bytes
            // at 44100 bytes a second give 2000 ms.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo(MediaStoreProvider.durationMs(file), 0));
        }
        return server;
    }

    /** Keeps what SplashActivity keeps from the database, for tests that start past the splash. */
    public static void pastSplash() {
        // Sets the API base as the Firebase baseurl value does, and sets the token to the MD5 hex
        // of secki, which ContentServer requires in the API-TOKEN header.
        VideoStatusClient.BASE_URL = server.baseUrl() + "/api/";
        SplashActivity.authorization_token = ContentServer.md5(server.secki);
    }

    /**
     * Opens the template at the given position of the newest list as a user does, and returns the template screen
     * once its slots show.
     */
    public static VideoCreatingActivity openTemplate(int position) {
        pastSplash();
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        RecyclerView list = category.findViewById(R.id.rv_frame_list);
        // Position 2 needs three children, and the children appear only once the server's list is
        // bound.
        waitFor(() -> list.getChildCount() > position);
        list.getChildAt(position).findViewById(R.id.iv_theme_image).performClick();
        // In Robolectric the click only records the intent, so a second controller starts the
        // template screen from it.
        VideoCreatingActivity creating = Robolectric.buildActivity(VideoCreatingActivity.class, nextStarted(category)).setup().get();
        RecyclerView slots = creating.findViewById(R.id.rv_image_selection);
        waitFor(() -> slots.getChildCount() > 0);
        return creating;
    }

    /**
     * Runs the main looper, letting background work post to it and its clock follow real time, until the
     * condition holds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Advances the looper clock by 20 ms, running posted tasks and any that fall due; the
            // real sleep below gives background threads time to post theirs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity starts another one, and returns its intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the array keeps that intent for
        // use after the wait.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The video's duration in seconds, as ffprobe reads it. */
    public static double duration(File video) throws IOException, InterruptedException {
        return Double.parseDouble(new String(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", video.getPath())).trim());
    }

    /** The spread of grey levels in the first frame's bottom right corner, where a template's watermark goes. */
    public static int cornerRange(File video) throws IOException, InterruptedException {
        // Crops a 120x28 box that ends 8 px in from the right and bottom edges (iw-128+120 =
        // iw-8), and writes one frame as raw 8-bit grey to stdout.
        byte[] grey = run("ffmpeg", "-v", "error", "-i", video.getPath(), "-vf", "crop=120:28:iw-128:ih-36",
                "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "gray", "-");
        int min = 255, max = 0;
        for (byte b : grey) {
            min = Math.min(min, b & 0xff);
            max = Math.max(max, b & 0xff);
        }
        // Empty output leaves min at 255 and max at 0, so a failed ffmpeg run returns -255.
        return max - min;
    }

    private static byte[] run(String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
        // All output is read before waitFor so that a full pipe can't stall the process; the exit
        // code is not checked.
        byte[] out = process.getInputStream().readAllBytes();
        process.waitFor();
        return out;
    }

    public static void screenshot(View view, String name) throws IOException {
        // The view must already be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(name + ": " + file.getPath());
    }
}
