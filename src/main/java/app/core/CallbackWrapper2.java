/*
 * A ListenerGroup built from a constraint-layout WidgetRun, adding nothing of its own.
 */
package app.core;

import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;
public final class CallbackWrapper2 extends ListenerGroup {
    public CallbackWrapper2(WidgetRun source) {
        super(source);
    }
}
