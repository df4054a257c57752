// Stand-in for ExoPlayer's Player: its constants and event listener.
package unnamed;

/**
 * Declares two constants and no player methods, unlike ExoPlayer's Player interface.
 */
public interface Player {
    int REPEAT_MODE_ALL = 2;
    int STATE_ENDED = 4;

    interface PlayerEventListener {
        void onTimelineChanged(Timeline timeline, Object manifest, int reason);

        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

        void onLoadingChanged(boolean isLoading);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onRepeatModeChanged(int repeatMode);

        void onShuffleModeEnabledChanged(boolean shuffleModeEnabled);

        void onPlayerError(ExoPlaybackException error);

        void onPositionDiscontinuity(int reason);

        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);

        void onSeekProcessed();
    }
}
