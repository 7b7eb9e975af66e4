package app.core;

import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;

import java.util.ArrayList;

/**
 * A node of ConstraintLayout's dependency graph (the solver keeps its own node's fields
 * package-private): a value of one widget run, resolved once and then passed to its dependents.
 * kind tells what the value measures (2 horizontal, 3 vertical dimension).
 */
public abstract class GraphNode {
    public final WidgetRun run;
    public final ArrayList dependents = new ArrayList();
    public int kind;
    public boolean resolved;
    public int value;

    public GraphNode(WidgetRun run) {
        this.run = run;
    }

    public abstract void setStatus(int value);
}
