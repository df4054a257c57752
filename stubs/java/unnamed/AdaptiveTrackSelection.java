// Stand-in for ExoPlayer's AdaptiveTrackSelection and its Factory.
package unnamed;

public class AdaptiveTrackSelection {

    public static class AdaptiveTrackSelectionFactory {

        public AdaptiveTrackSelectionFactory(BandwidthMeter bandwidthMeter) {
        }
    }
}
