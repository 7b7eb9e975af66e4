package app.core;

import android.content.Intent;

/** An intent being handled, and who hears when it is done (ActionRunner 14). */
public final class IntentHolder {
    public final Intent intent;
    public final StringCallback listener;

    public IntentHolder(Intent intent, StringCallback listener) {
        this.intent = intent;
        this.listener = listener;
    }
}
