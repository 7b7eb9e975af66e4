package app.core;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Small callbacks of the app's screens; the tag picks one. 20 and 22: the toolbar menu of one
 * detection's video list (cloud and local), which has no items to handle; 21: names the local
 * gallery's tabs.
 */
public final class ServiceDispatcher implements Toolbar.OnMenuItemClickListener, TabLayoutMediator.TabConfigurationStrategy {
    public final int tag;

    public ServiceDispatcher(int tag) {
        this.tag = tag;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(position == 0 ? "Video Events" : "Image Events");
    }
}
