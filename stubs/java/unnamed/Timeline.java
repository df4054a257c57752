// Stand-in for ExoPlayer's Timeline.
package unnamed;

/**
 * Empty here, while ExoPlayer's Timeline is abstract with window and period methods.
 */
public class Timeline {
}
