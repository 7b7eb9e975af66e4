/*
 * Holds mutable scan settings and flags, starting from default capabilities and configuration with
 * zero retries.
 */
package app.core;

public final class ScanState {

    public AudioCapabilities mode = AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES;
    public boolean isActive;
    public boolean isCancelled;
    public int retryCount = 0;
    public ScanConfig config = ScanConfigs.DEFAULT;
    public JobQueue session;
}
