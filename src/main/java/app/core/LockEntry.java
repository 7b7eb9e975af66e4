package app.core;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/** A lock on one cache key, with the number of threads that hold or wait for it. */
public final class LockEntry {
    public final Lock lock = new ReentrantLock();
    public int holdCount;
}
