package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A registration under a key with its handle, kept in its owner's list; closing it (ActionRunner 6)
 * unregisters it once.
 */
public final class Subscription {
    /** Holds its open subscriptions. */
    public static final class Owner {
        public final List<Subscription> subscriptions = new ArrayList<>();
    }

    public final Owner owner;
    public final Handle handle;
    public final Object key;
    public boolean closed;

    public Subscription(Owner owner, Handle handle, Object key) {
        this.owner = owner;
        this.handle = handle;
        this.key = key;
        owner.subscriptions.add(this);
    }
}
