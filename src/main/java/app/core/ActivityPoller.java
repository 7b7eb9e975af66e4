/*
 * Waits until Application.busy is false, then posts a MainActivityTask with code 22 to the
 * activity's UI thread; while busy it reposts itself on createHandler every 500 ms.
 */
package app.core;

import com.velvetro.eye.Application;
import com.velvetro.eye.MainActivity;

public final class ActivityPoller implements Runnable {

    public final MainActivity activity;

    public ActivityPoller(MainActivity main) {
        activity = main;
    }

    @Override
    public final void run() {
        if(!Application.busy) {
            synchronized (activity) {
                activity.runOnUiThread(new MainActivityTask(activity, 22));
            }
        } else {
            activity.createHandler.postDelayed(this, 500L);
        }
    }
}
