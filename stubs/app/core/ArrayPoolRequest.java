package app.core;

/**
 * Stand-in for a Google Analytics measurement task: the task of kind 1 that FragmentStateFactory creates.
 */
public final class ArrayPoolRequest extends ComponentTask {
    public ArrayPoolRequest(FragmentStateFactory owner) {
        super(owner);
    }
}
