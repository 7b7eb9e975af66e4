package app.core;

/**
 * A lookup that makes each instance under the key it will be stored by (lifecycle's
 * ViewModelProvider.KeyedFactory). It is asked again, through attachTo, when an instance already
 * stored under the key is handed out.
 */
public abstract class KeyedAdapterLookup implements AdapterLookup {
    public abstract CloseableTagStore createAdapter(String key, Class cls);

    /** Told when a stored instance is handed out again; nothing to do by default. */
    public void attachTo(CloseableTagStore instance) {
    }

    @Override
    public CloseableTagStore lookupAdapter(Class cls) {
        throw new UnsupportedOperationException("createAdapter(String, Class) must be called on implementations of KeyedAdapterLookup");
    }
}
