package app.core;

/**
 * Stand-in for lifecycle-process's ProcessLifecycleOwner (not served), for LifecycleReportFragment:
 * the lifecycle of the whole process, moved on by the counts of started and resumed activities.
 * It starts stopped and paused.
 */
public final class ProcessLifecycleTracker implements LifecycleOwner {
    public int startedCounter;
    public boolean stopSent = true;
    public final LifecycleStateRegistry registry = new LifecycleStateRegistry(this);
    private int resumedCounter;
    private boolean pauseSent = true;

    /** The first resumed activity after a pause was sent resumes the process. */
    public void activityResumed() {
        if (++resumedCounter == 1 && pauseSent) {
            registry.handleLifecycleEvent(LifecycleEvent.ON_RESUME);
            pauseSent = false;
        }
    }

    @Override
    public SessionCallback getLifecycle() {
        return registry;
    }
}
