// Stand-in for ExoPlayer's TransferListener.
package unnamed;

/**
 * Declares none of the transfer callbacks of ExoPlayer's TransferListener.
 */
public interface TransferListener {
}
