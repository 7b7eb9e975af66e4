package app.core;

import android.content.Context;

/** The host (an activity's compat delegate) whose context a ReceiverBinding registers on. */
public class PopupHost {
    public final Context context;

    public PopupHost(Context context) {
        this.context = context;
    }
}
