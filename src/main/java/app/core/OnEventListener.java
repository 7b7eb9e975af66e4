package app.core;

import android.os.Bundle;

/**
 * Told of each analytics event that is logged: its origin, name, parameters and time.
 */
public interface OnEventListener {
    void onEvent(String origin, String name, Bundle params, long timestampMillis);
}
