package app.core;

import android.content.Context;

/**
 * Stand-in for transport-runtime's SchemaManager (package-private in the served 3.0.0), for
 * SessionProvider: where the event store's database is, the context and the file name it is
 * opened under. The store (Observable2) is its own open helper and creates the schema.
 */
public final class SessionClient {
    public final Context context;
    public final String name;

    public SessionClient(Context context, String name) {
        this.context = context;
        this.name = name;
    }
}
