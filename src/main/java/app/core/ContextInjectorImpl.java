package app.core;

/**
 * The container formats the player's media sources read, with the default flags of each
 * (MP4, the format the app records, among them).
 */
public final class ContextInjectorImpl {
    public ContextInjectorImpl() {
    }
}
