package app.core;

import java.util.ArrayList;

/**
 * Dispatch reaches this component first, then each child in list order.
 */
public abstract class CompositeComponent extends Component2 {
    public ArrayList<Component2> components = new ArrayList();

    @Override
    public void reset() {
        // Children are dropped before the base state is reset.
        this.components.clear();
        super.reset();
    }

    public abstract void layout();

    @Override
    public final void dispatch(RenderContext gl) {
        super.dispatch(gl);
        int size = this.components.size();
        for (int i = 0; i < size; i++) {
            ((Component2) this.components.get(i)).dispatch(gl);
        }
    }
}
