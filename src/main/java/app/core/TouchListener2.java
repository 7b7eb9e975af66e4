package app.core;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the lock screen: any touch lights the dimmed screen up again for a while. Kind 0 is
 * the lock's background and takes the touch; kind 1 is the unlock slider, which still gets it.
 */
public final class TouchListener2 implements View.OnTouchListener {
    public final LockScreenFragment lock;
    public final int kind;

    public TouchListener2(LockScreenFragment lock, int kind) {
        this.lock = lock;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lock.onKeyPressed();
        }
        return kind == 0;
    }
}
