/*
 * Declares callbacks for a view being captured and released.
 */
package app.core;

import android.view.View;

public interface ViewDragCallback {
    void onViewCaptured(View view, int i);

    void onViewReleased(View view, int i);
}
