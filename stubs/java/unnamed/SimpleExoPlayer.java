// Stand-in for ExoPlayer's SimpleExoPlayer: a plain player that keeps its state and decodes nothing.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer {
    private static final int STATE_IDLE = 1;
    private static final int STATE_READY = 3;

    private final List<Player.PlayerEventListener> listeners = new ArrayList<>();
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private int repeatMode;
    private int windowIndex;
    private long positionMs;

    /** setPlayWhenReady */
    public void a(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            stateChanged(playWhenReady, playbackState);
        }
    }

    void stateChanged(boolean playWhenReady, int playbackState) {
        for (Player.PlayerEventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    /** prepare */
    public void a(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        if (resetPosition) {
            windowIndex = 0;
            positionMs = 0;
        }
        // Jumps straight to ready without buffering and tells no listener, where ExoPlayer reports
        // each state change.
        playbackState = STATE_READY;
    }

    /** setRepeatMode */
    public void b(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    /** seekTo */
    public void a(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }

    /** addListener */
    public void a(Player.PlayerEventListener listener) {
        listeners.add(listener);
    }

    /** stop */
    public void d() {
        // Tells no listener, while ExoPlayer reports the move to idle.
        playbackState = STATE_IDLE;
    }

    /** release */
    public void G() {
        listeners.clear();
        mediaSource = null;
        playbackState = STATE_IDLE;
    }
}
