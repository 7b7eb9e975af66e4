package app.core;

/** A change of a run of list items, told to a ChangeAdapter: where it starts and how many items. */
public final class ChangeTask {
    public final int position;
    public final int count;

    public ChangeTask(int position, int count) {
        this.position = position;
        this.count = count;
    }
}
