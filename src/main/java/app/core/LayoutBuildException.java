package app.core;

/**
 * Thrown by StaticLayoutCompat.build() when the layout could not be made; wraps the cause.
 */
public final class LayoutBuildException extends Exception {
    public LayoutBuildException(Throwable cause) {
        super("Error thrown initializing StaticLayout " + cause.getMessage(), cause);
    }
}
