package app.core;

import com.google.android.datatransport.Priority;

/** The code under which a priority is kept in the event store. */
public final class PriorityMapping {
    private PriorityMapping() {
    }

    public static int priorityDatabaseCode(Priority priority) {
        return com.google.android.datatransport.runtime.util.PriorityMapping.toInt(priority);
    }
}
