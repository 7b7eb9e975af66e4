package app.core;

import com.velvetro.eye.trustcircle.TrustCircleSetup;

import java.util.ArrayList;

/** The answer to loading the trust circle: the list is refilled, or the error is shown. */
public final class ConnectionListener implements ServiceCallback {
    public final TrustCircleSetup activity;

    public ConnectionListener(TrustCircleSetup activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String message) {
    }

    @Override
    public final void onError(String message) {
        activity.runOnUiThread(new DeferredTask(24, this, message));
    }

    @Override
    public final void onPeopleLoaded(ArrayList people) {
        activity.runOnUiThread(new DeferredTask(25, this, people));
    }
}
