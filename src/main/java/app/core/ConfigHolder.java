package app.core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * The crash recorder's step that sends or keeps the cached reports once the app has decided (kind
 * 3): holder is the ProxyHandler that decided (its payload the recorder, its target the task of the
 * app settings), value whether to send. Sending waits for the settings, then ActionHolder sends.
 */
public class ConfigHolder implements Callable<Task> {
    public final int kind;
    public final Object holder;
    public final Object value;

    public ConfigHolder(int kind, Object holder, Object value) {
        this.kind = kind;
        this.holder = holder;
        this.value = value;
    }

    @Override
    public Task call() throws Exception {
        if (!Boolean.TRUE.equals(value)) {
            // Not sent: the reports stay on the device.
            return Tasks.forResult(null);
        }
        ProxyHandler decision = (ProxyHandler) holder;
        Executor executor = ((CacheHolder) decision.payload).taskRunner.getExecutor();
        ActionHolder send = new ActionHolder(executor, this, kind);
        return ((Task) decision.target).onSuccessTask(executor, settings -> send.convert(settings));
    }
}
