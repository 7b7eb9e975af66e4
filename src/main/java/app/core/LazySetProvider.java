/*
 * Gathers values from a set of providers only on the first get, then serves an unmodifiable view
 * of that resolved set.
 */
package app.core;

import com.google.firebase.inject.Provider;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class LazySetProvider implements Provider {
  public volatile Set resolved = null;
  public volatile Set providers = Collections.newSetFromMap(new ConcurrentHashMap());

  public LazySetProvider(Collection collection) {
    providers.addAll(collection);
  }

  @Override
  public final Object get() {
    // Double-checked locking on the volatile field means only the first caller iterates the
    // providers, and later callers skip the lock.
    if (resolved == null) {
      synchronized (this) {
        if (resolved == null) {
          Set set = Collections.newSetFromMap(new ConcurrentHashMap());
          synchronized (this) {
            Iterator iterator = providers.iterator();
            while (iterator.hasNext()) {
              set.add(((Provider) iterator.next()).get());
            }
            resolved = set;
            // The providers set is released once resolved, since later calls only read the
            // resolved set.
            providers = null;
          }
        }
      }
    }
    return Collections.unmodifiableSet(resolved);
  }
}
