// Stand-in for ExoPlayer's TrackGroupArray.
package unnamed;

/**
 * Holds no track groups, unlike ExoPlayer's TrackGroupArray.
 */
public class TrackGroupArray {
}
