package app.core;

import android.content.Context;

/** Loads the emoji font in the background, for the app's context (ShowCameraUrlTask 0). */
public final class FontMetadataLoader {
    public final Context context;

    public FontMetadataLoader(Context context) {
        this.context = context.getApplicationContext();
    }
}
