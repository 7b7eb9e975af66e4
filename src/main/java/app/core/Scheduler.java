/*
 * Declares a delay getter plus a get and set for PlaybackParameters.
 */
package app.core;

import com.google.android.exoplayer2.PlaybackParameters;
public interface Scheduler {
    long getDelay();

    PlaybackParameters getTask();

    void schedule(PlaybackParameters frameStamp);
}
