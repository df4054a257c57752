// Stand-in for ExoPlayer's SimpleExoPlayer under its short name, with listeners of type se.a.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class sl extends SimpleExoPlayer {
    private final List<se.a> eventListeners = new ArrayList<>();

    /** addListener */
    public void a(se.a listener) {
        // Prepare, stop and seeks reach no listener, though ExoPlayer reports them.
        eventListeners.add(listener);
    }

    @Override
    void stateChanged(boolean playWhenReady, int playbackState) {
        super.stateChanged(playWhenReady, playbackState);
        for (se.a listener : eventListeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public void G() {
        super.G();
        eventListeners.clear();
    }
}
