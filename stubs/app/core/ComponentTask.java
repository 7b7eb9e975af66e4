package app.core;

/**
 * Stand-in for the Google Analytics measurement task that a ComponentBase creates (for
 * FragmentStateFactory): the component that created it.
 */
public abstract class ComponentTask {
    public final ComponentBase owner;

    public ComponentTask(ComponentBase owner) {
        this.owner = owner;
    }
}
