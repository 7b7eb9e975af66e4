package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences that the ML Kit vision tasks keep their state in.
 */
public final class ServiceProvider {
    public final SharedPreferences preferences;

    public ServiceProvider(Context context) {
        this.preferences = context.getSharedPreferences("com.google.mlkit.internal", Context.MODE_PRIVATE);
    }
}
