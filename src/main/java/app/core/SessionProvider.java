/*
 * A factory that creates a new Observable2 on each get call. It wires the event clock, the uptime
 * clock and the default config together with the supplied client and lazy source. The providers
 * are fetched again on every call, and nothing is cached between calls.
 */
package app.core;

import javax.inject.Provider;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.Lazy;
import com.google.android.datatransport.runtime.dagger.internal.DoubleCheck;
import com.google.android.datatransport.runtime.dagger.internal.InstanceFactory;
import com.google.android.datatransport.runtime.dagger.internal.MemoizedSentinel;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;
import java.util.Objects;

public final class SessionProvider implements Factory {
    public final Provider primaryStoreProvider;
    public final Provider secondaryStoreProvider;
    public final Provider settingsProvider;
    public final Provider clientProvider;
    public final Provider lazySource;

    public SessionProvider(ClientProvider clientProvider, DeferredProvider lazySource) {
        Provider primaryStore = TimeModule_EventClockFactory.create();
        Provider secondaryStore = TimeModule_UptimeClockFactory.create();
        // The config is always the fixed DEFAULT instance, wrapped so it can be supplied like the
        // other dependencies.
        Provider settingsSource = InstanceFactory.create(Observable2.Config.DEFAULT);
        this.primaryStoreProvider = primaryStore;
        this.secondaryStoreProvider = secondaryStore;
        this.settingsProvider = settingsSource;
        this.clientProvider = clientProvider;
        this.lazySource = lazySource;
    }

    @Override
    public final Object get() {
        // The casts throw ClassCastException if a provider yields a value of the wrong type.
        Clock primaryStore = (Clock) primaryStoreProvider.get();
        Clock secondaryStore = (Clock) secondaryStoreProvider.get();
        Object settings = settingsProvider.get();
        Object client = clientProvider.get();
        Provider source = lazySource;
        Object unset = new MemoizedSentinel();
        // Reuse the source directly when it is already lazy, otherwise wrap it
        Lazy lazy = source instanceof Lazy
            ? (Lazy) source : DoubleCheck.lazy(Objects.requireNonNull(source));
        return new Observable2(primaryStore, secondaryStore, (Observable2.Config) settings, (SessionClient) client, lazy);
    }
}
