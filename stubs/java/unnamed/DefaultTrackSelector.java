// Stand-in for ExoPlayer's DefaultTrackSelector.
package unnamed;

public class DefaultTrackSelector implements TrackSelector {

    /**
     * Ignores the factory; ExoPlayer uses it to build adaptive selections.
     */
    public DefaultTrackSelector(AdaptiveTrackSelection.AdaptiveTrackSelectionFactory trackSelectionFactory) {
    }
}
