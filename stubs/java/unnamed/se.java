// Stand-in for ExoPlayer's Player under its short name; `a` is its EventListener.
package unnamed;

public interface se extends Player {

    interface a {
        void onTimelineChanged(sm timeline, Object manifest, int reason);

        void onTracksChanged(zo trackGroups, abq trackSelections);

        void onLoadingChanged(boolean isLoading);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onRepeatModeChanged(int repeatMode);

        void onShuffleModeEnabledChanged(boolean shuffleModeEnabled);

        void onPlayerError(rn error);

        void onPositionDiscontinuity(int reason);

        void onPlaybackParametersChanged(sc playbackParameters);

        void onSeekProcessed();
    }
}
