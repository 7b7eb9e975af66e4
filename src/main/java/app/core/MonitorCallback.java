package app.core;

import android.view.View;

/** The moments list, which hears taps on its rows with the row's view and position. */
public interface MonitorCallback {
    void onItemClick(View view, int index);
}
