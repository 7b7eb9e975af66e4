package app.core;

/**
 * Stand-in for a Google Analytics measurement task: the task of kind 0 that FragmentStateFactory creates.
 */
public final class PrimaryTask extends ComponentTask {
    public PrimaryTask(FragmentStateFactory owner) {
        super(owner);
    }
}
