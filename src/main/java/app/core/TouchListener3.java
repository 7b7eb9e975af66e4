/*
 * Callbacks for touch down, move and cancel; only move returns a boolean.
 */
package app.core;

import android.view.MotionEvent;

public interface TouchListener3 {

    void onTouchDown(MotionEvent event);

    boolean onTouchMove(MotionEvent event);

    void onTouchCancel();
}
