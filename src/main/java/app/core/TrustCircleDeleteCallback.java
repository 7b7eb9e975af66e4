/*
 * Handles the service's reply to removing one trust-circle person. On success it deletes the
 * person's stored row by email and then hands the list update to the UI thread. On failure it only
 * posts a task to the UI thread.
 */
package app.core;

import com.velvetro.eye.trustcircle.TrustCircleDatabase;
import com.velvetro.eye.trustcircle.TrustCirclePerson;
import com.velvetro.eye.trustcircle.TrustCircleSetup;

import java.util.ArrayList;

/** The answer to removing a person: on success the stored row goes and the list drops them. */
public final class TrustCircleDeleteCallback implements ServiceCallback {
    public final TrustCircleSetup activity;
    public final TrustCirclePerson person;

    public TrustCircleDeleteCallback(TrustCircleSetup activity, TrustCirclePerson person) {
        this.activity = activity;
        this.person = person;
    }

    @Override
    public final void onSuccess(String message) {
        // The delete runs on the calling thread before the UI task is posted, so the stored row is
        // gone first.
        TrustCircleDatabase.getInstance(activity.getApplicationContext()).getTrustCircleDao().deleteByEmail(person.email);
        activity.runOnUiThread(new DeferredTask(26, this, person));
    }

    @Override
    public final void onError(String message) {
        activity.runOnUiThread(new TrustCircleTask(activity, 8));
    }

    @Override
    public final void onPeopleLoaded(ArrayList people) {
    }
}
