package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The heart-beat component of the app: it keeps its records in the preferences of the context it
 * was made with.
 */
public final class ContextComponent {
    public final Context context;

    public ContextComponent(Context context) {
        this.context = context;
    }

    public final SharedPreferences storage() {
        return context.getSharedPreferences("FirebaseHeartBeat", Context.MODE_PRIVATE);
    }
}
