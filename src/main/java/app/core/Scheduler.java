package app.core;

/**
 * Supplies a delay and a current FrameStamp, and accepts a FrameStamp to schedule.
 */
public interface Scheduler {
    long getDelay();

    FrameStamp getTask();

    void schedule(FrameStamp frameStamp);
}
