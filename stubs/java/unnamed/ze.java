// Stand-in for ExoPlayer's ExtractorMediaSource under its short name.
package unnamed;

import android.net.Uri;
import android.os.Handler;

public class ze extends ExtractorMediaSource implements zg {

    /**
     * Takes any object as the data source factory, not DataSource.Factory.
     */
    public ze(Uri uri, Object dataSourceFactory, uo extractorsFactory, Handler eventHandler, Object eventListener) {
        super(uri, dataSourceFactory, extractorsFactory, eventHandler, eventListener);
    }
}
