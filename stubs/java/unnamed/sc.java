// Stand-in for ExoPlayer's PlaybackParameters under its short name.
package unnamed;

public class sc extends PlaybackParameters {
}
