/*
 * Presents a ThreadPoolExecutor through the plain ExecutorService interface, passing each submit,
 * invoke, execute, shutdown and status call straight to that pool with the same arguments and
 * returning its result unchanged. Nothing is queued, counted or timed here, so any ordering rules,
 * such as shutdown before awaitTermination, are the ones the wrapped pool enforces. The class and
 * each of its methods are final, so subclasses cannot change the forwarding.
 */
package app.core;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingExecutorService implements ExecutorService {
    /**
     * Ten seconds converted to milliseconds, giving 10000, computed once when the class loads.
     */
    public static final long DEFAULT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(10L);
    /**
     * Static, so one value is shared by every instance; volatile, so a write on one thread is
     * visible to reads on other threads.
     */
    public static volatile int activeCount;
    /**
     * Public and final: callers can reach the pool directly, but the reference cannot be swapped
     * after construction.
     */
    public final ExecutorService delegate;

    /**
     * Taking a ThreadPoolExecutor rather than any ExecutorService fixes the kind of pool that is
     * wrapped.
     */
    public DelegatingExecutorService(ThreadPoolExecutor executorService) {
        delegate = executorService;
    }

    @Override // java.util.concurrent.ExecutorService
    public final <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> collection) throws InterruptedException {
        return delegate.invokeAll(collection);
    }

    @Override // java.util.concurrent.ExecutorService
    public final <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> collection, long timeout, TimeUnit timeUnit) throws InterruptedException {
        return delegate.invokeAll(collection, timeout, timeUnit);
    }

    @Override // java.util.concurrent.ExecutorService
    public final <T> T invokeAny(Collection<? extends Callable<T>> collection) throws InterruptedException, ExecutionException {
        return delegate.invokeAny(collection);
    }

    @Override // java.util.concurrent.ExecutorService
    public final <T> T invokeAny(Collection<? extends Callable<T>> collection, long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.invokeAny(collection, timeout, timeUnit);
    }

    @Override // java.util.concurrent.ExecutorService
    public final Future<?> submit(Runnable runnable) {
        return delegate.submit(runnable);
    }

    @Override // java.util.concurrent.ExecutorService
    public final <T> Future<T> submit(Runnable runnable, T result) {
        return delegate.submit(runnable, result);
    }

    @Override // java.util.concurrent.ExecutorService
    public final <T> Future<T> submit(Callable<T> callable) {
        return delegate.submit(callable);
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean awaitTermination(long timeout, TimeUnit timeUnit) throws InterruptedException {
        return delegate.awaitTermination(timeout, timeUnit);
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        delegate.execute(runnable);
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean isShutdown() {
        return delegate.isShutdown();
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean isTerminated() {
        return delegate.isTerminated();
    }

    @Override // java.util.concurrent.ExecutorService
    public final void shutdown() {
        delegate.shutdown();
    }

    @Override // java.util.concurrent.ExecutorService
    public final List<Runnable> shutdownNow() {
        // Returns the tasks that were still queued and never started.
        return delegate.shutdownNow();
    }

    @Override // java.lang.Object
    public final String toString() {
        // Uses the pool's own description, which for ThreadPoolExecutor includes its run state and
        // task counts.
        return delegate.toString();
    }
}
