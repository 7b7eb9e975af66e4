package app.core;

import android.content.Context;

/**
 * Makes the player's media sources from its media items: their files are read by the extractors
 * that extractorsFactory names.
 */
public final class InjectedContextResource {
    public final Context context;
    public final ContextInjectorImpl extractorsFactory;

    public InjectedContextResource(Context context, ContextInjectorImpl extractorsFactory) {
        this.context = context;
        this.extractorsFactory = extractorsFactory;
    }
}
