// Stand-in for ExoPlayer's ExoPlaybackException.
package unnamed;

/**
 * Has no type, unlike ExoPlayer's, which records one such as TYPE_SOURCE.
 */
public class ExoPlaybackException extends Exception {
}
