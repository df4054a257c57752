// Stand-in for ExoPlayer's DefaultHttpDataSourceFactory under its short name.
package unnamed;

public class aco extends DefaultHttpDataSourceFactory {

    public aco(String userAgent) {
        super(userAgent);
    }
}
