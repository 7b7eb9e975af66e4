package app.core;

import com.velvetro.eye.authentication.LoginActivity;

/**
 * The sign-in screen's steps posted to its UI thread: 1 enables the Google button again, any other
 * action hides the loading bar.
 */
public final class ActivityAction implements Runnable {
    public final LoginActivity activity;
    public final int action;

    public ActivityAction(LoginActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 1:
                LoginActivity.enableGoogleButtonIfActive(activity);
                break;
            default:
                if (activity.loadingBar != null) {
                    activity.loadingBar.hide();
                }
                break;
        }
    }
}
