package app.core;

import javax.inject.Provider;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import java.util.Objects;

public final class SessionProvider implements Factory {
    public final Provider primaryStoreProvider;
    public final Provider secondaryStoreProvider;
    public final Provider settingsProvider;
    public final Provider clientProvider;
    public final Provider lazySource;

    /**
     * Only the client and lazy source are injected; the store and settings providers are always
     * the static providers read here.
     */
    public SessionProvider(ClientProvider clientProvider, DeferredProvider lazySource) {
        Provider primaryStore = ClosedMarker.provider;
        Provider secondaryStore = SecondaryStoreModule.provider;
        Provider settingsSource = CompoundButtonDrawableCompat.provider;
        this.primaryStoreProvider = primaryStore;
        this.secondaryStoreProvider = secondaryStore;
        this.settingsProvider = settingsSource;
        this.clientProvider = clientProvider;
        this.lazySource = lazySource;
    }

    @Override
    public final Object get() {
        SessionStore primaryStore = (SessionStore) primaryStoreProvider.get();
        SessionStore secondaryStore = (SessionStore) secondaryStoreProvider.get();
        Object settings = settingsProvider.get();
        Object client = clientProvider.get();
        // A null lazy source fails the instanceof test, so requireNonNull throws
        // NullPointerException on every call.
        Provider source = lazySource;
        Object unset = CachedValue.UNSET;
        // Reuse the source directly when it is already lazy, otherwise wrap it
        LazyValue lazy = source instanceof LazyValue
            ? (LazyValue) source : new CachedValue(Objects.requireNonNull(source));
        return new Observable2(primaryStore, secondaryStore, (SessionSettings) settings, (SessionClient) client, lazy);
    }
}
