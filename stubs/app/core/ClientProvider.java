package app.core;

import android.content.Context;

import javax.inject.Provider;

/**
 * Stand-in for transport-runtime's SchemaManager_Factory, for SessionProvider: gives the
 * SessionClient of the context's event store database.
 */
public final class ClientProvider implements Provider<SessionClient> {
    private final Context context;
    private final String databaseName;

    public ClientProvider(Context context, String databaseName) {
        this.context = context;
        this.databaseName = databaseName;
    }

    @Override
    public SessionClient get() {
        return new SessionClient(context, databaseName);
    }
}
