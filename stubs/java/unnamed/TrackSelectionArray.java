// Stand-in for ExoPlayer's TrackSelectionArray.
package unnamed;

/**
 * Holds no selections, unlike ExoPlayer's TrackSelectionArray.
 */
public class TrackSelectionArray {
}
