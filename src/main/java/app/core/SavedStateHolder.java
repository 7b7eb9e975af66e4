/*
 * LifecycleOwner that also exposes a SavedStateRegistry for saving and restoring state.
 */
package app.core;

import androidx.savedstate.SavedStateRegistry;
import androidx.lifecycle.LifecycleOwner;
public interface SavedStateHolder extends LifecycleOwner {
    SavedStateRegistry getSavedStateRegistry();
}
