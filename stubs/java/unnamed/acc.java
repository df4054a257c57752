// Stand-in for ExoPlayer's BandwidthMeter under its short name; `a` is its EventListener.
package unnamed;

import android.os.Handler;

public interface acc {

    /**
     * Lacks the onBandwidthSample callback of ExoPlayer's EventListener.
     */
    interface a {
    }

    void addEventListener(Handler eventHandler, a eventListener);

    void removeEventListener(a eventListener);

    acw getTransferListener();

    long getBitrateEstimate();
}
