package app.core;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.cloud_gallery.RemoteGalleryActivity;

/**
 * Pauses or resumes loading in the gallery's tagged fragments, "f0" and "f1", as they are hidden
 * or shown, while holding the activity's lock.
 */
public final class RemoteGalleryFragmentCallback implements FragmentVisibilityListener {

    public final RemoteGalleryActivity activity;

    public RemoteGalleryFragmentCallback(RemoteGalleryActivity remoteGalleryActivity) {
        this.activity = remoteGalleryActivity;
    }

    @Override
    public void release() {

    }

    @Override
    public void onFragmentHide(EventSink event) {
        try {
            activity.lock.lock();
            // Without a fragment under tag "f" plus the index, nothing runs; the return still
            // passes through finally, so the lock is released.
            if (event == null || activity.getSupportFragmentManager().findFragmentByTag("f" + event.Index) == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }

            // Any index other than 0 or 1 is ignored; a fragment of the wrong type fails the cast
            // and is recorded below.
            if (event.Index == 0) {
                ((RemoteVideoListFragment) activity.getSupportFragmentManager().findFragmentByTag("f0")).pauseLoading();
            } else if (event.Index == 1) {
                ((CloudEventsFragment) activity.getSupportFragmentManager().findFragmentByTag("f1")).pauseLoading();
            }
        } catch (Exception e) {
            // Errors are logged and reported to Crashlytics, never rethrown to the caller.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            activity.lock.unlock();
        }

    }

    @Override
    public void onFragmentShow(EventSink event) {
        try {
            activity.lock.lock();
            if (activity.getSupportFragmentManager().findFragmentByTag("f" + event.Index) == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }

            // Same tag-to-type mapping as in onFragmentHide: "f0" is the video list, "f1" the
            // events list.
            if (event.Index == 0) {
                ((RemoteVideoListFragment) activity.getSupportFragmentManager().findFragmentByTag("f0")).resumeLoading();
            } else if (event.Index == 1) {
                ((CloudEventsFragment) activity.getSupportFragmentManager().findFragmentByTag("f1")).resumeLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            activity.lock.unlock();
        }
    }
}
