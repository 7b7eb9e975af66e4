/*
 * Drives the moment video player's view from ExoPlayer events. A play or pause change clears every
 * pending message on the player's handler and posts a ViewUpdateTask after 30 ms, kind 0 when
 * playing and kind 1 when paused. The first rendered frame fades the StyledPlayerView in over 50
 * ms, hides the progress indicator and hands a kind-2 ViewUpdateTask to the player's executor. All
 * state lives in the MomentVideoPlayer passed to the constructor.
 */
package app.core;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.velvetro.eye.moments.MomentVideoPlayer;

import java.util.List;

/**
 * Listener that acts only on play/pause changes and the first rendered frame. Every other player callback here
 * does nothing.
 */
public final class MomentPlayerListener implements Player.Listener {

    /**
     * Owner whose handler, binding and executor the active callbacks use.
     */
    public final MomentVideoPlayer player;


    @Override
    public final void onIsPlayingChanged(boolean visible) {

        // removeCallbacksAndMessages(null) drops every pending callback on that handler, including
        // ones not posted here, so only the latest update survives: play then pause within 30 ms
        // runs just the kind-1 task.
        if (visible) {
            player.handler.removeCallbacksAndMessages(null);
            player.handler.postDelayed(new ViewUpdateTask(this, 0), 30L);
        } else {
            // The same clearing here means a kind-0 update still pending from a play that just
            // started never runs after the pause.
            player.handler.removeCallbacksAndMessages(null);
            player.handler.postDelayed(new ViewUpdateTask(this, 1), 30L);
        }
    }

    @Override
    public final void onRenderedFirstFrame() {
        // The fade runs only while the view is below full opacity, so once alpha reaches 1.0 later
        // first-frame events skip this block.
        if (((StyledPlayerView)this.player.binding.imageDir).getAlpha() != 1.0F) {
            ((StyledPlayerView)this.player.binding.imageDir).animate().setDuration(50L).alpha(1.0F);
            ((LinearProgressIndicator)((ActionHolder)this.player.binding.executor).second)
                    .hide();
            // This task goes to the executor rather than the handler, so the clearing in
            // onIsPlayingChanged does not remove it.
            this.player.executor.execute(new ViewUpdateTask(this, 2));
        }

    }



    public MomentPlayerListener(MomentVideoPlayer player) {

        this.player = player;
    }

    @Override
    public final void onSeekProcessed() {
    }
    @Override
    public final void onPlayerStateChanged(int playWhenReady, boolean playbackState) {
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes registry) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters error) {

    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {


    }
    @Override
    public final void onSurfaceSizeChanged(int width, int height) {

    }
    @Override
    public final void onPlaybackStateChanged(int state) {

    }

    @Override
    public final void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {

    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }

    @Override
    public final void onPlayerError(PlaybackException trackGroups) {
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean playing) {

    }

    @Override
    public final void onStopped() {

    }
    @Override
    public final void onPlayerErrorChanged(PlaybackException mediaItem) {

    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters mediaMetadata) {

    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {

    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public final void onMediaItemTransition(MediaItem timeline, int reason) {

    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {

    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands playbackParameters) {

    }


    @Override
    public final void onAudioSessionIdChanged(int audioSessionId) {

    }

    @Override
    public final void onCues(CueGroup cueGroup) {

    }

    @Override
    public final void onCues(List cues) {

    }

    @Override
    public final void onTimelineChanged(Timeline cues) {

    }

    @Override
    public final void onMetadata(Metadata trackSelectionParameters) {

    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata playlistMetadata) {

    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {

    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {

    }
}
