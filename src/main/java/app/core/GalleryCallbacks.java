/*
 * Contract for start, click and stop notifications; clicks pass the View.
 */
package app.core;

import android.view.View;

public interface GalleryCallbacks {
    void onStart();
    void onClick(View view);
    void onStop();
}
