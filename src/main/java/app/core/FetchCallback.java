/*
 * Lifecycle observer interface with one method taking a lifecycle owner and a lifecycle event.
 */
package app.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public interface FetchCallback extends LifecycleObserver {
    void registerListener(LifecycleOwner source, Lifecycle.Event event);
}
