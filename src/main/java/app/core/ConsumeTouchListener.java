/*
 * Consumes every touch event by returning true, so the view's own touch and click handling never
 * runs.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
