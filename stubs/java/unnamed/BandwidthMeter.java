// Stand-in for ExoPlayer's BandwidthMeter.
package unnamed;

import android.os.Handler;

public interface BandwidthMeter {

    interface EventListener {
    }

    void addEventListener(Handler eventHandler, EventListener eventListener);

    void removeEventListener(EventListener eventListener);

    TransferListener getTransferListener();

    long getBitrateEstimate();
}
