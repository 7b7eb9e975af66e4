package app.core;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

/**
 * Several small callbacks under one class; kind says which. Kind 10 follows a fatal crash once the
 * crash settings are loaded: the recorded reports are handed over on the executor.
 */
public final class ElementCollector implements Continuation {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ElementCollector(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object then(Task task) {
        switch (kind) {
            case 10: {
                FatalEventTask fatal = (FatalEventTask) first;
                // Without settings the reports wait for the next start.
                if (task.getResult() != null) {
                    fatal.controller.reporter.sendReports((Executor) second);
                }
                return Tasks.forResult(null);
            }
            default:
                throw new IllegalStateException("No continuation for kind " + kind);
        }
    }
}
