// Stand-in for ExoPlayer's ExoPlayerFactory under its short name.
package unnamed;

import android.content.Context;

public class rp extends ExoPlayerFactory {

    /** newSimpleInstance */
    public static sl a(Context context, abr trackSelector) {
        return new sl();
    }
}
