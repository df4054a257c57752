// Stand-in for ExoPlayer's AdaptiveTrackSelection under its short name; `a` is its Factory.
package unnamed;

public class abk extends AdaptiveTrackSelection {

    public static class a {

        /**
         * Ignores the bandwidth meter and builds no selections.
         */
        public a(acc bandwidthMeter) {
        }
    }
}
