package app.core;

import java.util.HashSet;
import java.util.Set;

/** The keys of the requests still running; each is removed when its request completes. */
public final class PendingRequests {
    public final Set<String> pending = new HashSet<>();
}
