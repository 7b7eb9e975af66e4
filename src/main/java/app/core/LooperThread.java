package app.core;

import android.os.Handler;
import android.os.Looper;

/**
 * A thread that runs its own message loop, reached through `handler`; BackgroundTask 4, posted to
 * that handler, ends the loop and drops the handler.
 */
public final class LooperThread extends Thread {
    public Handler handler;

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler(Looper.myLooper());
        Looper.loop();
    }
}
