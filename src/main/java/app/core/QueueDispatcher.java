/*
 * Keeps a lock-free task queue for a dispatcher thread in the _queue field, which holds null when
 * empty, a single Runnable, a LockFreeQueue once a second task arrives, or ClosedMarker.CLOSED.
 * enqueue adds tasks with compare-and-set retries and wakes the thread from getThread; nextDelay
 * takes and runs one task, then reports whether more work waits. Tasks that cannot be queued
 * because the dispatcher is completed or closed go to DefaultExecutor instead.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlinx.coroutines.DefaultExecutor;
import java.util.concurrent.locks.LockSupport;

public abstract class QueueDispatcher extends DispatcherBase {
    /**
     * Every compare-and-set on _queue goes through this updater, so the field can be swapped
     * atomically without an AtomicReference object.
     */
    public static final AtomicReferenceFieldUpdater queueUpdater = AtomicReferenceFieldUpdater.newUpdater(QueueDispatcher.class, Object.class, "_queue");
    private volatile Object _delayed = null;
    /**
     * Any nonzero value makes enqueue send new tasks straight to DefaultExecutor.
     */
    private volatile int _isCompleted = 0;
    private volatile Object _queue = null;

    static {
        AtomicReferenceFieldUpdater.newUpdater(QueueDispatcher.class, Object.class, "_delayed");
    }

    public final void enqueue(Runnable runnable) {
        boolean removeThread;
        while (true) {
            Object obj = this._queue;
            if (this._isCompleted != 0) {
                removeThread = false;
                break;
            }
            if (obj == null) {
                AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = queueUpdater;
                // Spins only while the CAS fails and the field is still null; if another thread
                // stored a task first, the outer loop re-reads _queue and takes another branch.
                while (true) {
                    if (atomicReferenceFieldUpdater.compareAndSet(this, null, runnable)) {
                        removeThread = true;
                        break;
                    } else if (atomicReferenceFieldUpdater.get(this) != null) {
                        removeThread = false;
                        break;
                    }
                }
                if (!removeThread) {
                    continue;
                }
            } else if (obj instanceof LockFreeQueue) {
                LockFreeQueue locklessQueue = (LockFreeQueue) obj;
                // 0: added; 1: retry on the queue's successor; 2: give up
                int addResult = locklessQueue.add(runnable);
                // Result 1 means this queue accepts no more tasks; _queue is moved to its
                // successor, unless another thread already moved it, and the add is retried there.
                if (addResult == 1) {
                    AtomicReferenceFieldUpdater atomicReferenceFieldUpdater2 = queueUpdater;
                    LockFreeQueue nextQueue = locklessQueue.next();
                    while (!atomicReferenceFieldUpdater2.compareAndSet(this, obj, nextQueue) && atomicReferenceFieldUpdater2.get(this) == obj) {
                    }
                    continue;
                } else if (addResult == 2) {
                    removeThread = false;
                    break;
                } else if (addResult != 0) {
                    continue;
                }
            } else if (obj == ClosedMarker.CLOSED) {
                removeThread = false;
                break;
            } else {
                // A second task does not fit the single-Runnable form, so both go into a new
                // LockFreeQueue, the older task first to keep order, and it then replaces the lone
                // task.
                LockFreeQueue lockFreeQueue = new LockFreeQueue(8, true);
                lockFreeQueue.add((Runnable) obj);
                lockFreeQueue.add(runnable);
                AtomicReferenceFieldUpdater atomicReferenceFieldUpdater3 = queueUpdater;
                while (true) {
                    if (atomicReferenceFieldUpdater3.compareAndSet(this, obj, lockFreeQueue)) {
                        removeThread = true;
                        break;
                    } else if (atomicReferenceFieldUpdater3.get(this) != obj) {
                        removeThread = false;
                        break;
                    }
                }
                if (!removeThread) {
                    continue;
                }
            }
            removeThread = true;
            break;
        }
        // The task is queued; unpark wakes the dispatcher thread in case it is parked, and is
        // skipped when the caller is that thread, which is running and so not parked.
        if (removeThread) {
            Thread thread = getThread();
            if (Thread.currentThread() != thread) {
                LockSupport.unpark(thread);
                return;
            }
            return;
        }
        DefaultExecutor.INSTANCE.enqueue(runnable);
    }

    /**
     * True for null, an empty LockFreeQueue or CLOSED; a lone Runnable counts as pending work.
     */
    public final boolean isQueueEmpty() {
        ErrorLogger.check(this._delayed);
        Object obj = this._queue;
        if (obj == null) {
            return true;
        }
        if (obj instanceof LockFreeQueue) {
            return ((LockFreeQueue) obj).isEmpty();
        }
        return obj == ClosedMarker.CLOSED;
    }

    /**
     * Returns 0 after running one task or when work remains, and Long.MAX_VALUE when nothing is
     * queued or the queue is closed. Example: with two tasks queued, the first call runs one and
     * returns 0, the second runs the other and returns Long.MAX_VALUE.
     */
    public final long nextDelay() {
        ErrorLogger.check(this._delayed);
        Runnable runnable;
        boolean removeThread;
        while (true) {
            Object obj = this._queue;
            runnable = null;
            if (obj == null) {
                break;
            }
            if (obj instanceof LockFreeQueue) {
                LockFreeQueue locklessQueue = (LockFreeQueue) obj;
                Object first = locklessQueue.poll();
                // REMOVE_FROZEN from poll means this queue is frozen; _queue is advanced to its
                // successor and polling retries there.
                if (first != LockFreeQueue.REMOVE_FROZEN) {
                    runnable = (Runnable) first;
                    break;
                }
                AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = queueUpdater;
                LockFreeQueue nextQueue = locklessQueue.next();
                while (!atomicReferenceFieldUpdater.compareAndSet(this, obj, nextQueue) && atomicReferenceFieldUpdater.get(this) == obj) {
                }
                continue;
            } else if (obj != ClosedMarker.CLOSED) {
                // Claims a lone Runnable by swapping it for null; only the thread whose CAS
                // succeeds runs it, so the task runs once.
                AtomicReferenceFieldUpdater atomicReferenceFieldUpdater2 = queueUpdater;
                while (true) {
                    if (atomicReferenceFieldUpdater2.compareAndSet(this, obj, null)) {
                        removeThread = true;
                        break;
                    } else if (atomicReferenceFieldUpdater2.get(this) != obj) {
                        removeThread = false;
                        break;
                    }
                }
                if (!removeThread) {
                    continue;
                }
                runnable = (Runnable) obj;
            }
            break;
        }
        if (runnable != null) {
            runnable.run();
            return 0;
        }
        // No task was taken; a fresh read decides the result, and a lone Runnable that arrived
        // meanwhile yields 0 so the caller polls again.
        Object obj2 = this._queue;
        if (obj2 == null) {
            removeThread = true;
        } else if (!(obj2 instanceof LockFreeQueue)) {
            if (obj2 == ClosedMarker.CLOSED) {
                return Long.MAX_VALUE;
            }
            removeThread = false;
        } else {
            removeThread = ((LockFreeQueue) obj2).isEmpty();
        }
        if (!removeThread) {
            return 0;
        }
        ErrorLogger.check(this._delayed);
        return Long.MAX_VALUE;
    }

    /**
     * Plain volatile writes without CAS, so any task still held in _queue is discarded.
     */
    public final void clear() {
        this._queue = null;
        this._delayed = null;
    }
}
