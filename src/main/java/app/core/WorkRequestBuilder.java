/*
 * Builds WorkItem requests from a WorkSpec keyed by a random UUID and tagged with the worker class
 * name. build checks expedited requests against their constraints and delay, creates the WorkItem
 * from this builder, then gives the builder a fresh id and spec copy so each later build gets its
 * own id.
 */
package app.core;

import androidx.work.impl.model.WorkSpec;
import android.os.Build;

import java.util.HashSet;
import java.util.UUID;

public abstract class WorkRequestBuilder {
    public WorkSpec workSpec;
    public UUID id = UUID.randomUUID();
    public HashSet tags = new HashSet();

    public WorkRequestBuilder(Class cls) {
        this.workSpec = new WorkSpec(this.id.toString(), cls.getName());
        // The worker class name is the first tag of every request.
        this.tags.add(cls.getName());
    }

    public final WorkItem build() {
        // Every concrete subclass must be a WorkerBuilder, or this cast throws ClassCastException.
        WorkerBuilder workerBuilder = (WorkerBuilder) this;
        WorkItem workRequest = new WorkItem(workerBuilder);
        // Content URI triggers are checked only on API 24 and above, and device idle only on API
        // 23 and above.
        boolean hasContentTriggers = Build.VERSION.SDK_INT >= 24 && this.workSpec.constraints.getContentUriTriggers().size() > 0;
        boolean hasUnsupportedConstraints = hasContentTriggers || this.workSpec.constraints.requiresBatteryNotLow() || this.workSpec.constraints.requiresCharging() || (Build.VERSION.SDK_INT >= 23 && this.workSpec.constraints.requiresDeviceIdle());
        WorkSpec keyProvider = this.workSpec;
        // An expedited spec with battery, charging, idle or content-trigger constraints, or any
        // positive initial delay, is rejected with IllegalArgumentException; the WorkItem already
        // built is then not returned.
        if (keyProvider.expedited) {
            if (hasUnsupportedConstraints) {
                throw new IllegalArgumentException("Expedited jobs only support network and storage constraints");
            } else if (keyProvider.initialDelay > 0) {
                throw new IllegalArgumentException("Expedited jobs cannot be delayed");
            }
        }
        // the builder continues with a fresh id and its own copy of the spec
        this.id = UUID.randomUUID();
        // This runs after the WorkItem is created, so the returned request is built from the old
        // id and spec.
        this.workSpec = new WorkSpec(this.workSpec);
        this.workSpec.id = this.id.toString();
        return workRequest;
    }
}
