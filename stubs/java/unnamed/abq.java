// Stand-in for ExoPlayer's TrackSelectionArray under its short name.
package unnamed;

public class abq extends TrackSelectionArray {
}
