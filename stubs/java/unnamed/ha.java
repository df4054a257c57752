// Stand-in for Glide (com.bumptech.glide.Glide): loads a bitmap into an ImageView off the main thread; for a video
// file, one PNG frame of it from Debian's ffmpeg (system property ffmpeg.path, default ffmpeg).
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ha {
    private static final ExecutorService executor = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "image-loader");
        t.setDaemon(true);
        return t;
    });

    /** with(Activity) */
    public static Request a(Context context) {
        return new Request(context);
    }

    /** with(Context) */
    public static Request b(Context context) {
        return new Request(context);
    }

    /** The request manager and the request in one. */
    public static class Request {
        private final Context context;
        private Object model;

        Request(Context context) {
            this.context = context;
        }

        /** load: a raw resource id, a file path (image or video) or http(s) url, or a Uri */
        public Request a(Object model) {
            this.model = model;
            return this;
        }

        /** into: a failure or a null bitmap leaves the view as it was */
        public void a(final ImageView view) {
            final Handler main = new Handler(Looper.getMainLooper());
            executor.execute(() -> {
                try (InputStream in = open()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        main.post(() -> view.setImageBitmap(bitmap));
                    }
                } catch (Exception ignored) {
                    // The view keeps what it showed.
                }
            });
        }

        private InputStream open() throws Exception {
            if (model instanceof Integer) {
                return context.getResources().openRawResource((Integer) model);
            }
            if (model instanceof Uri) {
                return context.getContentResolver().openInputStream((Uri) model);
            }
            String s = (String) model;
            if (s.startsWith("http://") || s.startsWith("https://")) {
                return new URL(s).openStream();
            }
            String type = java.net.URLConnection.guessContentTypeFromName(s);
            // Video frames come from ffmpeg here, where Glide takes them with Android's
            // MediaMetadataRetriever.
            if (type != null && type.startsWith("video/")) {
                return new ProcessBuilder(System.getProperty("ffmpeg.path", "ffmpeg"), "-i", s, "-frames:v", "1",
                        "-f", "image2pipe", "-c:v", "png", "-").redirectInput(new File("/dev/null"))
                        .redirectError(new File("/dev/null")).start().getInputStream();
            }
            return new java.io.FileInputStream(s);
        }
    }
}
