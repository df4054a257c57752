// Stand-in for ExoPlayer's Timeline under its short name.
package unnamed;

public class sm extends Timeline {
}
