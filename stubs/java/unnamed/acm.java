// Stand-in for ExoPlayer's DefaultDataSourceFactory under its short name.
package unnamed;

import android.content.Context;

public class acm extends DefaultDataSourceFactory {

    public acm(Context context, String userAgent) {
        super(context, userAgent);
    }
}
