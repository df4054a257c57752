// Stand-in for ExoPlayer's MediaSource under its short name.
package unnamed;

public interface zg extends MediaSource {
}
