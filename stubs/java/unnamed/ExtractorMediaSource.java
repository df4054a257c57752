// Stand-in for ExoPlayer's ExtractorMediaSource: keeps the media Uri.
package unnamed;

import android.net.Uri;
import android.os.Handler;

public class ExtractorMediaSource implements MediaSource {
    final Uri uri;

    /** dataSourceFactory is a DefaultDataSourceFactory or a DefaultHttpDataSourceFactory. */
    public ExtractorMediaSource(Uri uri, Object dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, Object eventListener) {
        // Keeps only the Uri; ExoPlayer also uses the factories.
        this.uri = uri;
    }
}
