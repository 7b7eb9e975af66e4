package app.core;

/**
 * Adds nothing to ListenerGroup and exists only as a distinct type.
 */
public final class CallbackWrapper2 extends ListenerGroup {
    public CallbackWrapper2(ListenerSource source) {
        super(source);
    }
}
