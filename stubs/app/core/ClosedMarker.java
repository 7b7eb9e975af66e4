package app.core;

import kotlinx.coroutines.internal.Symbol;

/**
 * Stand-in for kotlinx.coroutines' CLOSED_EMPTY marker (EventLoop.common.kt, private there) under
 * the name QueueDispatcher (a copy of EventLoopImplBase's queue) reads it by: the value its _queue
 * holds once the loop is closed.
 */
public final class ClosedMarker {
    public static final Object CLOSED = new Symbol("CLOSED_EMPTY");

    private ClosedMarker() {
    }
}
