package com.google.firebase.crashlytics.internal.settings;

/**
 * Stand-in for Crashlytics' app settings (firebase-crashlytics is not served here): how many
 * on-demand reports may be sent a minute, and the base and step of the back-off once that rate is
 * exceeded.
 */
public final class Settings {
    public final double onDemandUploadRatePerMinute;
    public final double onDemandBackoffBase;
    public final int onDemandBackoffStepDurationSeconds;

    public Settings(double onDemandUploadRatePerMinute, double onDemandBackoffBase, int onDemandBackoffStepDurationSeconds) {
        this.onDemandUploadRatePerMinute = onDemandUploadRatePerMinute;
        this.onDemandBackoffBase = onDemandBackoffBase;
        this.onDemandBackoffStepDurationSeconds = onDemandBackoffStepDurationSeconds;
    }
}
