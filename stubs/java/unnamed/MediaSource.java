// Stand-in for ExoPlayer's MediaSource.
package unnamed;

/**
 * Empty here, while ExoPlayer's MediaSource declares methods such as createPeriod.
 */
public interface MediaSource {
}
