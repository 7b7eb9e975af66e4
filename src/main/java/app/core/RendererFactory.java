package app.core;

import android.content.Context;

/** Which decoders play the cloud videos; extensionRendererMode 2 prefers the app's own. */
public final class RendererFactory {
    public final Context context;
    public int extensionRendererMode;

    public RendererFactory(Context context) {
        this.context = context;
    }
}
