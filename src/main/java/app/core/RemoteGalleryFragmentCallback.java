/*
 * Handles tab switches in the remote gallery activity. Each callback holds the activity's lock
 * while it finds the fragment tagged "f" plus the tab position. Tab 0 is taken as the video list
 * and tab 1 as the events list. Leaving a tab stops its refreshing or loading, and entering one
 * updates its refresh or image-loading state. Nothing happens if the fragment is missing or the
 * activity is finishing, and exceptions are logged and sent to Crashlytics rather than thrown.
 */
package app.core;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.cloud_gallery.RemoteGalleryActivity;

public final class RemoteGalleryFragmentCallback implements TabLayout.OnTabSelectedListener {

    /**
     * The lock serializes these callbacks with other code using the same lock, and the fragment
     * manager supplies the tab fragments.
     */
    public final RemoteGalleryActivity activity;

    public RemoteGalleryFragmentCallback(RemoteGalleryActivity remoteGalleryActivity) {
        this.activity = remoteGalleryActivity;
    }

    /**
     * Reselecting the current tab leaves both fragments untouched.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab event) {
        try {
            // Early returns and caught exceptions all pass through the finally, so the lock is
            // released on every normal exit.
            activity.lock.lock();
            // A tab whose fragment has not been created yet, such as no "f1" for position 1, has
            // nothing to stop.
            if (event == null || activity.getSupportFragmentManager().findFragmentByTag("f" + event.getPosition()) == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }

            // Positions other than 0 and 1 do nothing. The casts assume these tags hold exactly
            // these fragment types; a mismatch throws ClassCastException, which the catch records.
            if (event.getPosition() == 0) {
                ((RemoteVideoListFragment) activity.getSupportFragmentManager().findFragmentByTag("f0")).stopRefreshing();
            } else if (event.getPosition() == 1) {
                ((CloudEventsFragment) activity.getSupportFragmentManager().findFragmentByTag("f1")).finishLoading();
            }
        } catch (Exception e) {
            // Errors are not rethrown, so a failing tab switch does not reach the TabLayout.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            activity.lock.unlock();
        }

    }

    @Override
    public void onTabSelected(TabLayout.Tab event) {
        try {
            activity.lock.lock();
            if (activity.getSupportFragmentManager().findFragmentByTag("f" + event.getPosition()) == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }

            // Same lookup as onTabUnselected, but the newly selected fragment gets
            // updateRefreshState or updateImageLoading.
            if (event.getPosition() == 0) {
                ((RemoteVideoListFragment) activity.getSupportFragmentManager().findFragmentByTag("f0")).updateRefreshState();
            } else if (event.getPosition() == 1) {
                ((CloudEventsFragment) activity.getSupportFragmentManager().findFragmentByTag("f1")).updateImageLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            activity.lock.unlock();
        }
    }
}
