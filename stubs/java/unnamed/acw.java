// Stand-in for ExoPlayer's TransferListener under its short name.
package unnamed;

public interface acw extends TransferListener {
}
