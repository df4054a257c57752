// Stand-in for ExoPlayer's TrackGroupArray under its short name.
package unnamed;

public class zo extends TrackGroupArray {
}
