package app.core;

import kotlin.jvm.functions.Function0;

/**
 * An action to run later; BackgroundTask 7 runs it.
 */
public final class ScheduledCall {
    public final Function0 action;

    public ScheduledCall(Function0 action) {
        this.action = action;
    }
}
