/*
 * Discards every event and ignores flush and close; getName and getData return null, so callers
 * must handle null.
 */
package app.core;

public final class NoOpSink implements EventSink {
    @Override
    public final void               onEvent(long timestampNanos, String message) {
    }

    @Override
    public final void               onFlush() {
    }

    @Override
    public final void               onClose() {
    }

    @Override
    public final String             getName() {
        return null;
    }

    @Override
    public final byte[]             getData() {
        return null;
    }
}
