/*
 * ConstraintWidget that owns a list of child widgets and keeps their lifecycle in step with its
 * own: reset clears the children before resetting itself, and resetSolverVariables resets its own
 * solver state, then each child's with the same cache. Subclasses supply layout.
 */
package app.core;

import androidx.constraintlayout.core.Cache;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

public abstract class CompositeComponent extends ConstraintWidget {
    public ArrayList<ConstraintWidget> components = new ArrayList();

    @Override
    public void reset() {
        this.components.clear();
        super.reset();
    }

    public abstract void layout();

    @Override
    public final void resetSolverVariables(Cache gl) {
        super.resetSolverVariables(gl);
        // Children are reset after the parent, in list order, all sharing the cache gl.
        int size = this.components.size();
        for (int i = 0; i < size; i++) {
            ((ConstraintWidget) this.components.get(i)).resetSolverVariables(gl);
        }
    }
}
