package app.core;

import com.velvetro.eye.MainActivity;

/** Shows a message of the signaling connection on the viewer's home screen (kind 3: its error). */
public final class MainTask implements Runnable {
    public final MainActivity activity;
    public final String message;
    public final int kind;

    public MainTask(MainActivity activity, String message, int kind) {
        this.activity = activity;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && message != null) {
            AppUtils2.showSnackbar(message, activity, null);
        }
    }
}
