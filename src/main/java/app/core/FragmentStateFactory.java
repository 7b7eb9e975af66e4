/*
 * Builds one of three task kinds, chosen by the type fixed at construction: 0 and 1 pick their own
 * task classes, and any other value gets the fallback.
 */
package app.core;

public final class FragmentStateFactory extends ComponentBase {
    public final int type;

    @Override
    public final ComponentTask createTask() {
        switch (this.type) {
            case 0:
                return new PrimaryTask(this);
            case 1:
                return new ArrayPoolRequest(this);
            default:
                return new FallbackTask(this);
        }
    }

    public FragmentStateFactory(int type) {
        super(5);
        this.type = type;
    }
}
