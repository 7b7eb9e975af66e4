package app.core;

/** Schedules the upload of a transport context's stored events. */
public interface UploadScheduler {
    void scheduleUpload(TransportContext context, int attempt, boolean force);
}
