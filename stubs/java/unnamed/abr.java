// Stand-in for ExoPlayer's TrackSelector under its short name.
package unnamed;

public interface abr extends TrackSelector {
}
