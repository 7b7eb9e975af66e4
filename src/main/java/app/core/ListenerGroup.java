/*
 * Graph node for a constraint-layout widget run. Horizontal runs get kind 2 and all others kind 3.
 * The first value it is given marks it resolved and is passed on to each dependent.
 */
package app.core;

import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;
import androidx.constraintlayout.core.widgets.analyzer.HorizontalWidgetRun;
import java.util.ArrayList;

public class ListenerGroup extends GraphNode {
    public int count;

    public ListenerGroup(WidgetRun run) {
        super(run);
        if (run instanceof HorizontalWidgetRun) {
            kind = 2;
        } else {
            kind = 3;
        }
    }

    @Override
    public final void setStatus(int n) {
        // Only the first call takes effect, so later values are ignored and dependents are not
        // notified again.
        if (resolved) {
            return;
        }
        resolved = true;
        value = n;

        for (Chainable chainable : (ArrayList<Chainable>) dependents) {
            chainable.linkTo(chainable);
        }
    }
}
