// Stand-in for ExoPlayer's ExoPlaybackException under its short name.
package unnamed;

public class rn extends ExoPlaybackException {
}
