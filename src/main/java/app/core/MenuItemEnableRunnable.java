package app.core;

import android.view.MenuItem;

/**
 * Shows a gallery toolbar's delete item once selection mode has set up the toolbar; tag 0 is the
 * local gallery's, 1 the cloud gallery's.
 */
public final class MenuItemEnableRunnable implements Runnable {
    public final int tag;
    public final MenuItem item;

    public MenuItemEnableRunnable(int tag, MenuItem item) {
        this.tag = tag;
        this.item = item;
    }

    @Override
    public final void run() {
        item.setVisible(true);
    }
}
