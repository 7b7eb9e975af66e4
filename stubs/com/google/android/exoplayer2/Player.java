// Stand-in for ExoPlayer (com.google.android.exoplayer2.Player): the player interface the app's
// views and listeners use. SimpleExoPlayer implements it by handing playback to MediaPlayer.
package com.google.android.exoplayer2;

import android.view.SurfaceHolder;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

/**
 * Declares only listeners, the video surface and the command set, while playback control lives on
 * SimpleExoPlayer; ExoPlayer's Player declares play, pause, seeks and the rest itself.
 */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;
    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;
    int REPEAT_MODE_ALL = 2;
    int COMMAND_PLAY_PAUSE = 1;
    int COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM = 5;
    int COMMAND_SEEK_TO_MEDIA_ITEM = 10;

    void addListener(Listener listener);

    void removeListener(Listener listener);

    void setVideoSurfaceHolder(SurfaceHolder holder);

    void clearVideoSurfaceHolder(SurfaceHolder holder);

    Commands getAvailableCommands();

    /** Player events; every method does nothing unless a listener overrides it. */
    interface Listener {
        default void onIsPlayingChanged(boolean isPlaying) {}

        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

        default void onIsLoadingChanged(boolean isLoading) {}

        default void onSkipSilenceEnabledChanged(boolean enabled) {}

        default void onPlaybackStateChanged(int playbackState) {}

        default void onRepeatModeChanged(int repeatMode) {}

        default void onPlaybackSuppressionReasonChanged(int reason) {}

        default void onAudioSessionIdChanged(int audioSessionId) {}

        default void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason) {}

        default void onRenderedFirstFrame() {}

        default void onSeekProcessed() {}

        default void onReset() {}

        default void onStopped() {}

        default void onPlayerError(PlaybackException error) {}

        default void onPlayerErrorChanged(PlaybackException error) {}

        default void onSurfaceSizeChanged(int width, int height) {}

        default void onTimelineChanged(Timeline timeline) {}

        default void onDeviceInfoChanged(DeviceInfo deviceInfo) {}

        default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}

        default void onPlayerStateChanged(int playbackState, boolean playWhenReady) {}

        default void onDeviceVolumeChanged(int volume, boolean muted) {}

        /**
         * The reason comes first here; ExoPlayer's onPlayWhenReadyChanged takes playWhenReady
         * first, then the reason.
         */
        default void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {}

        default void onCues(CueGroup cueGroup) {}

        default void onCues(List cues) {}

        default void onAvailableCommandsChanged(Commands availableCommands) {}

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

        default void onMediaItemTransition(MediaItem mediaItem, int reason) {}

        default void onVideoSizeChanged(VideoSize videoSize) {}

        default void onMetadata(Metadata metadata) {}

        default void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}

        default void onAudioAttributesChanged(AudioAttributes audioAttributes) {}
    }

    /** Where playback stood: the media item and the position in it. */
    final class PositionInfo {
        /**
         * Holds only the item index and position; ExoPlayer's PositionInfo also carries uids, the
         * period index, the content position and ad indexes.
         */
        public final int mediaItemIndex;
        public final long positionMs;

        public PositionInfo(int mediaItemIndex, long positionMs) {
            this.mediaItemIndex = mediaItemIndex;
            this.positionMs = positionMs;
        }
    }

    /** The commands the player accepts now. */
    final class Commands {
        public final int[] commands;

        public Commands(int... commands) {
            this.commands = commands;
        }

        public boolean contains(int command) {
            for (int c : commands) {
                if (c == command) {
                    return true;
                }
            }
            return false;
        }
    }
}
