// Stand-in for ExoPlayer's TrackSelector.
package unnamed;

/**
 * Declares no methods, unlike ExoPlayer's TrackSelector, which is an abstract class.
 */
public interface TrackSelector {
}
