// Stand-in for ExoPlayer's DefaultDataSourceFactory.
package unnamed;

import android.content.Context;

public class DefaultDataSourceFactory {

    /**
     * Arguments ignored; it makes no DataSource, unlike ExoPlayer's factory.
     */
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
