package app.core;

import android.app.Activity;

/** A screen that hands over to the viewer's home screen when done (ActionRunner 16). */
public final class RedirectHolder {
    public final Activity activity;

    public RedirectHolder(Activity activity) {
        this.activity = activity;
    }
}
