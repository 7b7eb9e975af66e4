package app.core;

import kotlinx.coroutines.internal.LockFreeTaskQueueCore;

/**
 * Stand-in for kotlinx.coroutines' LockFreeTaskQueueCore under the name QueueDispatcher (a copy of
 * EventLoopImplBase's queue) gives it. The library class is final, so each call hands on to one.
 */
public final class LockFreeQueue {
    /** What poll returns once this queue is frozen: its tasks are in next(). */
    public static final Object REMOVE_FROZEN = LockFreeTaskQueueCore.REMOVE_FROZEN;

    private final LockFreeTaskQueueCore<Runnable> core;

    public LockFreeQueue(int capacity, boolean singleConsumer) {
        this(new LockFreeTaskQueueCore<>(capacity, singleConsumer));
    }

    private LockFreeQueue(LockFreeTaskQueueCore<Runnable> core) {
        this.core = core;
    }

    /** 0: added; 1: this queue is frozen, add to next(); 2: closed. */
    public int add(Runnable task) {
        return core.addLast(task);
    }

    /** The first task, null when there is none, or REMOVE_FROZEN. */
    public Object poll() {
        return core.removeFirstOrNull();
    }

    /** The queue that takes this frozen queue's tasks over. */
    public LockFreeQueue next() {
        return new LockFreeQueue(core.next());
    }

    public boolean isEmpty() {
        return core.isEmpty();
    }
}
