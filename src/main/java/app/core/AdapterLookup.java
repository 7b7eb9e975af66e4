/*
 * Single-method interface that maps a Class to a CloseableTagStore.
 */
package app.core;

public interface AdapterLookup {
    CloseableTagStore lookupAdapter(Class cls);
}
