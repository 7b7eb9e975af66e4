/*
 * Hooks for the support action mode: called when a mode starts or finishes, and asked to create a
 * mode from a callback.
 */
package app.core;

import androidx.appcompat.view.ActionMode;
public interface ActionModeCallback {
    void onSupportActionModeFinished(ActionMode mode);

    void onSupportActionModeStarted(ActionMode mode);

    ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback);
}
