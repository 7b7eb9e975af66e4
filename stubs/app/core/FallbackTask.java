package app.core;

/**
 * Stand-in for a Google Analytics measurement task: the task of any other kind that FragmentStateFactory creates.
 */
public final class FallbackTask extends ComponentTask {
    public FallbackTask(FragmentStateFactory owner) {
        super(owner);
    }
}
