/*
 * Refuses every text selection action mode a field would start, so the copy and paste menu never
 * appears.
 */
package app.core;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/** Keeps the text selection menu (copy, paste) from opening on a field. */
public final class NoSelectionActionModeCallback implements ActionMode.Callback {
    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false aborts the action mode before it starts, so no menu is shown.
        return false;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
    }
}
