// Stand-in for ExoPlayer (com.google.android.exoplayer2.SimpleExoPlayer and its Builder): plays
// a list of media items one at a time through Android's MediaPlayer, with ExoPlayer's states,
// repeat modes and listener events. It plays no ads; the track selection it is given
// (app.core.TrackSelection) is kept for its controls, MediaPlayer plays the default tracks.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import app.core.BasePlayer;
import app.core.EmptyTimeline;
import app.core.TrackSelection;

/**
 * Plays the item at currentIndex through one MediaPlayer at a time: openCurrent releases the old
 * player and prepares a new one asynchronously, and the prepared, completion and error callbacks
 * ignore any player that is no longer mediaPlayer. Once prepare has been called, list changes and
 * seeks to another item open a player at once. A position asked for before preparation waits in
 * pendingSeekMs.
 */
public class SimpleExoPlayer extends BasePlayer implements Player {
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT = 1;
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING = 2;

    /** Collects the player's settings; a builder makes one player. */
    public static final class Builder {
        public final Context context;
        /**
         * These factories are kept but never read, unlike ExoPlayer, which builds its renderers
         * and media sources from them.
         */
        public final Object renderersFactory;
        public final Object mediaSourceFactory;
        public Object trackSelectorFactory;
        public boolean built;

        public Builder(Context context) {
            this(context, null, null);
        }

        public Builder(Context context, Object renderersFactory, Object mediaSourceFactory) {
            this.context = context;
            this.renderersFactory = renderersFactory;
            this.mediaSourceFactory = mediaSourceFactory;
        }
    }

    public final CopyOnWriteArraySet<Player.Listener> listeners = new CopyOnWriteArraySet<>();
    private final Context context;
    private final List<MediaItem> items = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            for (Player.Listener listener : listeners) {
                listener.onSurfaceSizeChanged(width, height);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }
        }
    };
    private AudioAttributes audioAttributes = AudioAttributes.DEFAULT;
    private int videoScalingMode = VIDEO_SCALING_MODE_SCALE_TO_FIT;
    private int currentIndex;
    private int playbackState = STATE_IDLE;
    private int repeatMode = REPEAT_MODE_OFF;
    private boolean playWhenReady;
    private boolean prepareRequested;
    private boolean prepared;
    private boolean seeking;
    private long pendingSeekMs;
    private long durationMs = Timeline.TIME_UNSET;
    private long lastPositionMs;

    public SimpleExoPlayer(Builder builder) {
        this.context = builder.context.getApplicationContext();
        // Nothing here checks built, so one builder can make several players; ExoPlayer's
        // Builder.build throws on a second call.
        builder.built = true;
    }

    public TrackSelection selection = TrackSelection.DEFAULT;

    public TrackSelection getSelection() {
        return selection;
    }

    public void setSelection(TrackSelection selection) {
        this.selection = selection;
    }

    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;

    /** The playback speed: MediaPlayer takes it while it plays. */
    public void setPlaybackParameters(PlaybackParameters parameters) {
        playbackParameters = parameters;
        // A speed set while not playing is only stored, and no later start or new MediaPlayer is
        // given it; ExoPlayer plays at the set speed whenever playback resumes.
        if (isPlaying()) {
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(parameters.speed));
        }
        for (Player.Listener listener : listeners) {
            listener.onPlaybackParametersChanged(parameters);
        }
    }

    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    @Override
    public void addListener(Player.Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Player.Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(surfaceCallback);
        }
        surfaceHolder = holder;
        // A null holder throws here, unlike ExoPlayer, which takes null as clearing the surface.
        holder.addCallback(surfaceCallback);
        if (mediaPlayer != null && holder.getSurface() != null && holder.getSurface().isValid()) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void clearVideoSurfaceHolder(SurfaceHolder holder) {
        if (holder != null && holder == surfaceHolder) {
            holder.removeCallback(surfaceCallback);
            surfaceHolder = null;
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }
        }
    }

    @Override
    public Commands getAvailableCommands() {
        // Gives the same three commands whatever the state or playlist, and
        // onAvailableCommandsChanged is never fired; in ExoPlayer the set follows both.
        return new Commands(COMMAND_PLAY_PAUSE, COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM, COMMAND_SEEK_TO_MEDIA_ITEM);
    }

    public void setAudioAttributes(AudioAttributes audioAttributes) {
        // Only a MediaPlayer opened later gets these attributes, unlike ExoPlayer, which applies
        // them to the current playback.
        this.audioAttributes = audioAttributes;
        for (Player.Listener listener : listeners) {
            listener.onAudioAttributesChanged(audioAttributes);
        }
    }

    public void setVideoScalingMode(int videoScalingMode) {
        this.videoScalingMode = videoScalingMode;
        if (prepared) {
            mediaPlayer.setVideoScalingMode(videoScalingMode);
        }
    }

    public void setMediaItems(List<MediaItem> mediaItems) {
        items.clear();
        items.addAll(mediaItems);
        currentIndex = 0;
        pendingSeekMs = 0;
        timelineChanged();
        if (prepareRequested) {
            openCurrent();
        }
    }

    public void setMediaItem(MediaItem mediaItem) {
        List<MediaItem> single = new ArrayList<>();
        single.add(mediaItem);
        setMediaItems(single);
    }

    public void addMediaItems(List<MediaItem> mediaItems) {
        boolean wasEmpty = items.isEmpty();
        items.addAll(mediaItems);
        timelineChanged();
        if (wasEmpty && prepareRequested) {
            openCurrent();
        }
    }

    /** Removes the items from fromIndex up to toIndex, which is clamped to the list's end. */
    public void removeMediaItems(int fromIndex, int toIndex) {
        toIndex = Math.min(toIndex, items.size());
        if (fromIndex >= toIndex) {
            return;
        }
        boolean currentRemoved = currentIndex >= fromIndex && currentIndex < toIndex;
        items.subList(fromIndex, toIndex).clear();
        if (currentIndex >= toIndex) {
            currentIndex -= toIndex - fromIndex;
        } else if (currentRemoved) {
            currentIndex = Math.min(fromIndex, Math.max(items.size() - 1, 0));
            releaseMediaPlayer();
            if (items.isEmpty()) {
                setPlaybackState(STATE_ENDED);
            } else if (prepareRequested) {
                openCurrent();
            }
        }
        timelineChanged();
    }

    public void prepare() {
        prepareRequested = true;
        if (mediaPlayer == null) {
            if (items.isEmpty()) {
                setPlaybackState(STATE_ENDED);
            } else {
                openCurrent();
            }
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        for (Player.Listener listener : listeners) {
            listener.onPlayWhenReadyChanged(1, playWhenReady);
        }
        if (prepared) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
            isPlayingChanged(playWhenReady);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public boolean isPlaying() {
        return prepared && playWhenReady && playbackState == STATE_READY;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        for (Player.Listener listener : listeners) {
            listener.onRepeatModeChanged(repeatMode);
        }
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public boolean getShuffleModeEnabled() {
        // Always false, as this stub has no shuffle mode; ExoPlayer reports the mode set on it.
        return false;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void stop() {
        prepareRequested = false;
        boolean wasPlaying = isPlaying();
        releaseMediaPlayer();
        setPlaybackState(STATE_IDLE);
        if (wasPlaying) {
            isPlayingChanged(false);
        }
    }

    public void release() {
        stop();
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(surfaceCallback);
            surfaceHolder = null;
        }
        listeners.clear();
    }

    public void seekTo(int mediaItemIndex, long positionMs) {
        // An index outside the list is silently ignored, unlike ExoPlayer, which throws
        // IllegalSeekPositionException when the playlist is not empty.
        if (mediaItemIndex < 0 || mediaItemIndex >= items.size()) {
            return;
        }
        positionMs = positionMs == Timeline.TIME_UNSET ? 0 : positionMs;
        PositionInfo oldPosition = new PositionInfo(currentIndex, getCurrentPosition());
        if (mediaItemIndex != currentIndex) {
            currentIndex = mediaItemIndex;
            pendingSeekMs = positionMs;
            if (prepareRequested) {
                openCurrent();
            }
            for (Player.Listener listener : listeners) {
                listener.onMediaItemTransition(items.get(currentIndex), 2);
            }
        } else if (prepared) {
            // Until MediaPlayer reports the seek done, the position is the one asked for.
            seeking = true;
            pendingSeekMs = positionMs;
            mediaPlayer.seekTo((int) positionMs);
        } else {
            pendingSeekMs = positionMs;
        }
        PositionInfo newPosition = new PositionInfo(currentIndex, positionMs);
        for (Player.Listener listener : listeners) {
            listener.onPositionDiscontinuity(oldPosition, newPosition, 1);
            listener.onSeekProcessed();
        }
    }

    public long getCurrentPosition() {
        updateState();
        return lastPositionMs;
    }

    public long getDuration() {
        return prepared ? durationMs : Timeline.TIME_UNSET;
    }

    public int getCurrentWindowIndex() {
        return currentIndex;
    }

    public int getCurrentMediaItemIndex() {
        return currentIndex;
    }

    /** Each media item is one window of one period. */
    public int getCurrentPeriodIndex() {
        return currentIndex;
    }

    public boolean isPlayingAd() {
        return false;
    }

    /** Reads the playing position from MediaPlayer. */
    public void updateState() {
        if (prepared && !seeking) {
            lastPositionMs = mediaPlayer.getCurrentPosition();
        } else {
            lastPositionMs = pendingSeekMs;
        }
    }

    public Timeline getCurrentTimeline() {
        if (items.isEmpty()) {
            return new EmptyTimeline();
        }
        final List<MediaItem> snapshot = new ArrayList<>(items);
        final int playing = currentIndex;
        final long playingDurationUs = prepared ? durationMs * 1000 : Timeline.TIME_UNSET;
        return new Timeline() {
            @Override
            public int getWindowCount() {
                return snapshot.size();
            }

            @Override
            public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
                long windowDurationUs = windowIndex == playing ? playingDurationUs : Timeline.TIME_UNSET;
                // Every window gets the same uid, unlike ExoPlayer's playlist timeline, where each
                // item's window has its own uid.
                return window.set(Window.SINGLE_WINDOW_UID, snapshot.get(windowIndex), null, Timeline.TIME_UNSET,
                        Timeline.TIME_UNSET, Timeline.TIME_UNSET, true, false, null, 0, windowDurationUs,
                        windowIndex, windowIndex, 0);
            }

            @Override
            public int getPeriodCount() {
                return snapshot.size();
            }

            @Override
            public Period getPeriod(int periodIndex, Period period, boolean setIds) {
                long periodDurationUs = periodIndex == playing ? playingDurationUs : Timeline.TIME_UNSET;
                return period.set(setIds ? snapshot.get(periodIndex).mediaId : null, setIds ? snapshot.get(periodIndex) : null,
                        periodIndex, periodDurationUs, 0, AdPlaybackState.NONE, false);
            }

            @Override
            public int getIndexOfPeriod(Object uid) {
                return snapshot.indexOf(uid);
            }

            @Override
            public Object getUid(int periodIndex) {
                return snapshot.get(periodIndex);
            }
        };
    }

    private void openCurrent() {
        releaseMediaPlayer();
        if (items.isEmpty()) {
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioAttributes(audioAttributes.getAudioAttributesV21());
        player.setOnPreparedListener(mp -> onPrepared(player));
        player.setOnCompletionListener(mp -> onCompletion(player));
        player.setOnSeekCompleteListener(mp -> seeking = false);
        player.setOnErrorListener((mp, what, extra) -> onError(player, what, extra));
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            for (Player.Listener listener : listeners) {
                listener.onVideoSizeChanged(new VideoSize(width, height));
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                for (Player.Listener listener : listeners) {
                    listener.onRenderedFirstFrame();
                }
            }
            return false;
        });
        if (surfaceHolder != null && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
            player.setDisplay(surfaceHolder);
        }
        setPlaybackState(STATE_BUFFERING);
        try {
            player.setDataSource(context, items.get(currentIndex).uri);
            player.prepareAsync();
        } catch (Exception e) {
            fail(new PlaybackException(e.getMessage(), e, PlaybackException.ERROR_CODE_IO_UNSPECIFIED));
        }
    }

    private void onPrepared(MediaPlayer player) {
        if (player != mediaPlayer) {
            return;
        }
        prepared = true;
        durationMs = player.getDuration();
        player.setVideoScalingMode(videoScalingMode);
        if (pendingSeekMs > 0) {
            player.seekTo((int) pendingSeekMs);
        }
        timelineChanged();
        setPlaybackState(STATE_READY);
        if (playWhenReady) {
            player.start();
            isPlayingChanged(true);
        }
    }

    private void onCompletion(MediaPlayer player) {
        if (player != mediaPlayer) {
            return;
        }
        if (repeatMode == REPEAT_MODE_ONE) {
            // Restarting for repeat-one fires no transition or discontinuity, unlike ExoPlayer,
            // which reports a repeat transition.
            player.seekTo(0);
            player.start();
            return;
        }
        int next = getCurrentTimeline().getNextWindowIndex(currentIndex, false, repeatMode);
        if (next == -1) {
            setPlaybackState(STATE_ENDED);
            isPlayingChanged(false);
            return;
        }
        PositionInfo oldPosition = new PositionInfo(currentIndex, durationMs);
        currentIndex = next;
        pendingSeekMs = 0;
        openCurrent();
        for (Player.Listener listener : listeners) {
            // Reason 0 is ExoPlayer's repeat reason, even though another item follows here;
            // ExoPlayer gives its automatic reason, 1, for that.
            listener.onMediaItemTransition(items.get(currentIndex), 0);
            listener.onPositionDiscontinuity(oldPosition, new PositionInfo(currentIndex, 0), 0);
        }
    }

    private boolean onError(MediaPlayer player, int what, int extra) {
        if (player != mediaPlayer) {
            return true;
        }
        int code;
        if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            code = PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT;
        } else if (extra == MediaPlayer.MEDIA_ERROR_IO) {
            code = PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED;
        } else if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED || extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
            code = PlaybackException.ERROR_CODE_DECODING_FAILED;
        } else {
            code = PlaybackException.ERROR_CODE_UNSPECIFIED;
        }
        fail(new PlaybackException("MediaPlayer error " + what + "/" + extra, null, code));
        return true;
    }

    private void fail(PlaybackException error) {
        boolean wasPlaying = isPlaying();
        releaseMediaPlayer();
        setPlaybackState(STATE_IDLE);
        if (wasPlaying) {
            isPlayingChanged(false);
        }
        for (Player.Listener listener : listeners) {
            listener.onPlayerErrorChanged(error);
            listener.onPlayerError(error);
        }
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            lastPositionMs = prepared && !seeking ? mediaPlayer.getCurrentPosition() : lastPositionMs;
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        seeking = false;
    }

    private void setPlaybackState(int state) {
        if (playbackState == state) {
            return;
        }
        playbackState = state;
        for (Player.Listener listener : listeners) {
            listener.onPlaybackStateChanged(state);
            listener.onPlayerStateChanged(state, playWhenReady);
        }
    }

    private void isPlayingChanged(boolean isPlaying) {
        for (Player.Listener listener : listeners) {
            listener.onIsPlayingChanged(isPlaying);
        }
    }

    private void timelineChanged() {
        Timeline timeline = getCurrentTimeline();
        for (Player.Listener listener : listeners) {
            listener.onTimelineChanged(timeline);
        }
    }
}
