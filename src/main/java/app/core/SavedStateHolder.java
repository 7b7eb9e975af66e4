package app.core;

/**
 * A lifecycle owner that also exposes its saved-state registry.
 */
public interface SavedStateHolder extends LifecycleOwner {
    SavedStateRegistry getSavedStateRegistry();
}
