package app.core;

/**
 * Stand-in for the Google Analytics measurement base class of FragmentStateFactory: a component
 * of a given kind that creates the task it runs.
 */
public abstract class ComponentBase {
    public final int kind;

    public ComponentBase(int kind) {
        this.kind = kind;
    }

    public abstract ComponentTask createTask();
}
