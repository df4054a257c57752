// Stand-in for ExoPlayer's DefaultTrackSelector under its short name.
package unnamed;

public class abm implements abr {

    /**
     * Ignores the factory, which ExoPlayer's DefaultTrackSelector uses.
     */
    public abm(abk.a trackSelectionFactory) {
    }
}
