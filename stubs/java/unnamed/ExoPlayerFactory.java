// Stand-in for ExoPlayer's ExoPlayerFactory.
package unnamed;

import android.content.Context;

public class ExoPlayerFactory {

    /** newSimpleInstance */
    public static SimpleExoPlayer a(Context context, TrackSelector trackSelector) {
        // Ignores both arguments; ExoPlayer builds a player with the given track selector.
        return new SimpleExoPlayer();
    }
}
