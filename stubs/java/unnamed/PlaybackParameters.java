// Stand-in for ExoPlayer's PlaybackParameters.
package unnamed;

/**
 * Holds no speed or pitch, unlike ExoPlayer's PlaybackParameters.
 */
public class PlaybackParameters {
}
