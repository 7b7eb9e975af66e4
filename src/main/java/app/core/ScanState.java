package app.core;

/**
 * A fresh state starts inactive and uncancelled with zero retries; session stays null until
 * assigned.
 */
public final class ScanState {

    public CapabilitySet mode = CapabilitySet.PCM_ONLY_CAPABILITIES;
    public boolean isActive;
    public boolean isCancelled;
    public int retryCount = 0;
    public ScanConfig config = ScanConfigs.DEFAULT;
    public JobQueue session;
}
