package app.core;

public final class ResourceTask {
    public Object source;
    public Object target;
    public Object lock;

    public ResourceTask(TaskSource source, Object target, ConfigProvider lock) {
        this.source = source;
        this.target = target;
        this.lock = lock;
    }

    /**
     * The lock is released in finally, even when getConfig or submit throws.
     */
    public final void execute(ConfigHolder holder, ConfigProvider provider) {
        try {
            holder.getConfig().submit((CacheKey2) this.source,
                    new ResourceTask((PrioritizedSource) this.target, (ResourceLock) this.lock, provider));
        } finally {
            ((ResourceLock) this.lock).release();
        }
    }

    public ResourceTask(LockProvider lock, TaskTarget target, SourceProvider source) {
        this.lock = lock;
        this.target = target;
        this.source = source;
    }

    public ResourceTask() {}
}
