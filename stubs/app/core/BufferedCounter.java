// Stand-in for ExoPlayer's StandaloneMediaClock (ExoPlayer is not served here), for the copy
// DelegatingFrameReader (the player's media clock): a media clock that runs on its own from its
// creation, at the speed of the playback parameters last scheduled.
package app.core;

import com.google.android.exoplayer2.PlaybackParameters;

public final class BufferedCounter implements Scheduler {
    private final DataSource clock;
    public PlaybackParameters lastStamp = PlaybackParameters.DEFAULT;
    private long baseUs;
    private long baseElapsedMs;

    public BufferedCounter(DataSource clock) {
        this.clock = clock;
        this.baseElapsedMs = clock.elapsedRealtime();
    }

    /** The position in microseconds: the base plus the time since, scaled by the speed. */
    @Override
    public long getDelay() {
        long elapsedMs = clock.elapsedRealtime() - baseElapsedMs;
        return baseUs + (long) (elapsedMs * 1000L * lastStamp.speed);
    }

    @Override
    public PlaybackParameters getTask() {
        return lastStamp;
    }

    /** Takes a new speed from now on; the position reached so far stays. */
    @Override
    public void schedule(PlaybackParameters parameters) {
        baseUs = getDelay();
        baseElapsedMs = clock.elapsedRealtime();
        lastStamp = parameters;
    }
}
