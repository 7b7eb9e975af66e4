/*
 * Starts or stops loading in the gallery's pages as tabs change. Each callback finds the page by
 * tag "f" plus the tab's position and calls a method that depends on the page's type. Both
 * callbacks hold the activity's lock, so they never overlap with other code that holds it.
 */
package core;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.velvetro.eye.local_gallery.LocalGalleryActivity;

import app.core.LocalEventsFragment;
import app.core.LocalVideoEventsFragment;

/**
 * The local gallery's tabs: the page that comes into view may use the toolbar's selection item,
 * the page that leaves ends its selection. Page 0 holds the videos, page 1 the images.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final LocalGalleryActivity activity;

    public TabSelectedListener(LocalGalleryActivity activity) {
        this.activity = activity;
    }

    private Fragment page(TabLayout.Tab tab) {
        // Once the fragment manager is destroyed this returns null without a lookup; tab 1 looks
        // for tag "f1". A null page matches neither type, so the callback does nothing.
        return activity.getSupportFragmentManager().isDestroyed() ? null
                : activity.getSupportFragmentManager().findFragmentByTag("f" + tab.getPosition());
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        activity.lock.lock();
        try {
            Fragment page = page(tab);
            // The video type is tested first, so a page that matches both types takes the video
            // branch.
            if (page instanceof LocalVideoEventsFragment) {
                ((LocalVideoEventsFragment) page).startLoading();
            } else if (page instanceof LocalEventsFragment) {
                ((LocalEventsFragment) page).finishLoading();
            }
        } finally {
            activity.lock.unlock();
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        activity.lock.lock();
        try {
            Fragment page = page(tab);
            if (page instanceof LocalVideoEventsFragment) {
                ((LocalVideoEventsFragment) page).stopLoading();
            } else if (page instanceof LocalEventsFragment) {
                ((LocalEventsFragment) page).cancelLoading();
            }
        } finally {
            activity.lock.unlock();
        }
    }

    /**
     * Reselecting the visible tab changes nothing.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
