/*
 * Turns player events into UI updates and follow-up work for a RemoteVideoPlayer screen. Play and
 * pause changes are debounced through the screen's main handler. States 2 and 6 show the progress
 * bar, and item changes update the caption and title. The first rendered frame and playback errors
 * hand ActionRunnable tasks 3 and 2 to the screen's executor. All shared state lives on the player
 * object: its index, the playbackState position, the items list, the binding views, the handler
 * and the executor.
 */
package app.core;

import android.text.Html;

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
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.cloud_gallery.RemoteVideoPlayer;

import java.util.List;

public final class RemoteVideoListener implements Player.Listener {

    public final RemoteVideoPlayer player;

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        // Both branches clear every pending callback on the handler before posting, so a quick
        // play-pause-play within 30 ms leaves only the last ActionRunnable queued. Any other
        // message queued on that handler is dropped too.
        if (isPlaying) {
            player.mainHandler.removeCallbacksAndMessages(null);
            player.mainHandler.postDelayed(new ActionRunnable(this, 0), 30L);
        } else {
            player.mainHandler.removeCallbacksAndMessages(null);
            player.mainHandler.postDelayed(new ActionRunnable(this, 1), 30L);
        }
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        System.out.println("onPlaybackStateChanged: " + playbackState);
        // The progress indicator is shown only for states 6 and 2, and every other state hides it.
        if (playbackState != 6 && playbackState != 2) {
            ((LinearProgressIndicator) ((ActionHolder) this.player.binding.executor).second).hide();
        } else {
            ((LinearProgressIndicator) ((ActionHolder) this.player.binding.executor).second).show();
        }
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                // player.index holds the media item index seen last. playbackState is a separate
                // position into items that moves one step toward the direction the index moved,
                // however far the index jumped.
                int currentIndex = this.player.player.getCurrentMediaItemIndex();
        if (currentIndex != this.player.index) {
            if (this.player.index < currentIndex) {
                this.player.playbackState++;
            } else {
                this.player.playbackState--;
            }
            // keep the item position inside the list bounds
            if (this.player.playbackState > this.player.items.size() - 1) {
                // For example, with three items and playbackState at 2, a forward change makes it
                // 3, which is above 2, so it steps back to 2. At 0, a backward change gives -1,
                // which steps back up to 0.
                this.player.playbackState--;
            } else if (this.player.playbackState < 0) {
                this.player.playbackState++;
            }
            // The clamped position selects the DetectionRecord whose time and date fill the
            // caption.
            DetectionRecord obj = (DetectionRecord) this.player.items.get(this.player.playbackState);
            ((MaterialTextView) this.player.binding.dbHelper).setText(new StringBuilder(obj.time + "\n" + obj.date));
            // The action bar may be absent, so the bold title is set only when it exists.
            if (this.player.getSupportActionBar() != null)
                this.player.getSupportActionBar().setTitle(Html.fromHtml(new StringBuilder("<b>Video Event - ").append(obj.time).append("</b>").toString()));
            // Storing the new index last makes the next discontinuity compare against this item. A
            // discontinuity that stays within the same item changes nothing.
            this.player.index = currentIndex;
        }
    }

    @Override
    public final void onRenderedFirstFrame() {
        // This acts only while the player view is not fully opaque and the activity is not
        // finishing. Once the fade-in has completed, later first-frame events leave the views and
        // the executor alone.
        if (((StyledPlayerView) this.player.binding.imageDir).getAlpha() != 1 && !this.player.isFinishing()) {
            ((StyledPlayerView) this.player.binding.imageDir).animate().setDuration(50L).alpha(1);
            ((LinearProgressIndicator) ((ActionHolder) this.player.binding.executor).second).hide();

            // If the executor has been shut down, task 3 is not submitted, but the fade and the
            // hide above have already happened.
            if (this.player.executor.isShutdown()) {
                return;
            }
            this.player.executor.execute(new ActionRunnable(this, 3));
        }
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        // Errors with codes 1003 and 2002 are not reported to Crashlytics. Every error still hides
        // the progress indicator and, unless the executor is shut down, queues task 2.
        if (playbackException.errorCode != 1003 && playbackException.errorCode != 2002) {
            FirebaseCrashlytics.getInstance().recordException(playbackException);
        }

        ((LinearProgressIndicator) ((ActionHolder) this.player.binding.executor).second).hide();

        if (this.player.executor.isShutdown())
            return;

        this.player.executor.execute(new ActionRunnable(this, 2));
    }

    public RemoteVideoListener(RemoteVideoPlayer player) {
        this.player = player;
    }

    /**
     * The empty callbacks below exist only to satisfy Player.Listener.
     */
    @Override
    public final void onSeekProcessed() {

    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {

    }

 
    @Override
    public final void onTimelineChanged(Timeline timeline) {

    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo mediaItem) {



    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean isReplaceable) {

    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadataInfo) {

    }

    /**
     * Ignored here; the progress indicator follows onPlaybackStateChanged instead.
     */
    @Override
    public final void onPlayerStateChanged(int state, boolean flag) {

    }

    @Override
    public final void onReset() {

    }

    @Override
    public final void onCues(CueGroup trackGroups) {

    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {

    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands playbackParameters) {

    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters simpleBasePlayer) {

    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {

    }

    @Override
    public final void onMediaItemTransition(MediaItem trackGroups, int i) {

    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {

    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int reason) {

    }

    @Override
    public final void onMetadata(Metadata playbackParameters) {

    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {



    }

    @Override
    public final void onStopped() {

    }

    @Override
    public final void onAudioSessionIdChanged(int audioSessionId) {

    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes error) {



    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean enabled) {

    }

    /**
     * Both onCues overloads, this List one and the CueGroup one, are overridden, so cue updates
     * are ignored whichever one the player calls.
     */
    @Override
    public final void onCues(List cues) {

    }

    @Override
    public final void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {

    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackParameters) {

    }
}
