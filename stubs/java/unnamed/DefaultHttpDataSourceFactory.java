// Stand-in for ExoPlayer's DefaultHttpDataSourceFactory.
package unnamed;

public class DefaultHttpDataSourceFactory {

    /**
     * The user agent is ignored; ExoPlayer's factory sends it with HTTP requests.
     */
    public DefaultHttpDataSourceFactory(String userAgent) {
    }
}
