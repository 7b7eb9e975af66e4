/*
 * OkHttp callback that settles one queued upload in CloudEventsDatabase once its request ends. A
 * failure logs the error and sets the matching row's status to 1. A response whose body contains
 * "success" deletes the local file, trying up to three times, and then deletes the row. The
 * response is closed on every path, and the status update to 1 runs afterward even when reading or
 * deleting throws. kind picks the DAO and the path key for each step.
 */
package app.core;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.cloud_events.CloudEventsDatabase;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Handles the result of uploading one file. kind must match the request type: 0 expects a
 * CloudEvent and any other value a VideoUploadRecord, or the casts throw ClassCastException.
 */
public final class UploadCallback implements Callback {
    public final CloudEventsDatabase database;
    /**
     * Local copy of the uploaded data; deleted only after a successful response.
     */
    public final File file;
    // 0: image upload, otherwise video upload
    public final int kind;
    /**
     * CloudEvent or VideoUploadRecord supplying the path used as the row key.
     */
    public final Object request;

    public UploadCallback(CloudEventsDatabase db, Object request, File file, int id) {
        this.kind = id;
        this.database = db;
        this.request = request;
        this.file = file;
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        switch (this.kind) {
            case 0:
                exception.printStackTrace();
                // Image uploads are tracked through the download DAO, keyed by the event's
                // imageFilePath.
                this.database.getVideoDownloadDao().updateStatus(1, ((CloudEvent) this.request).imageFilePath);
                FirebaseCrashlytics.getInstance().recordException(exception);
                break;
            default:
                exception.printStackTrace();
                this.database.getVideoUploadDao().updateStatus(1, ((VideoUploadRecord) this.request).videoFilePath);
                FirebaseCrashlytics.getInstance().recordException(exception);
                break;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.kind) {
            case 0:
                try {
                    try {
                        // string() reads the whole body once; the check is a plain substring test,
                        // so a body such as {"result":"success"} passes.
                        if (response.body() != null && response.body().string().contains("success")) {
                            // Up to three delete attempts with one-second sleeps between, blocking
                            // this callback thread for at most two seconds.
                            if (!this.file.delete()) {
                                Thread.sleep(1000L);
                                if (!this.file.delete()) {
                                    Thread.sleep(1000L);
                                    // Reports only when every attempt failed and the file still
                                    // exists, so a file already gone is not treated as an error.
                                    if (!this.file.delete() && this.file.exists()) {
                                        FirebaseCrashlytics.getInstance().recordException(new Exception("Failed to delete upload cloud image file!"));
                                    }
                                }
                            }
                            // Row key is this file's absolute path, not imageFilePath from the
                            // request.
                            this.database.getVideoDownloadDao().deleteByPath(this.file.getAbsolutePath());
                        }
                    } catch (Throwable thrown) {
                        try {
                            response.close();
                        } catch (Throwable suppressed) {
                            thrown.addSuppressed(suppressed);
                        }
                        throw thrown;
                    }
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                } finally {
                    // The status is reset whatever the outcome
                    this.database.getVideoDownloadDao().updateStatus(1, ((CloudEvent) this.request).imageFilePath);
                }
                break;
            default:
                try {
                    try {
                        // Same sequence as the image branch, but the row is removed through the
                        // upload DAO using the request's videoFilePath.
                        if (response.body() != null && response.body().string().contains("success")) {
                            if (!this.file.delete()) {
                                Thread.sleep(1000L);
                                if (!this.file.delete()) {
                                    Thread.sleep(1000L);
                                    if (!this.file.delete() && this.file.exists()) {
                                        FirebaseCrashlytics.getInstance().recordException(new Exception("Failed to delete upload cloud video file!"));
                                    }
                                }
                            }
                            // Video rows, like image rows, are removed by file path.
                            this.database.getVideoUploadDao().deleteByPath(((VideoUploadRecord) this.request).videoFilePath);
                        }
                    } catch (Throwable thrown) {
                        try {
                            response.close();
                        } catch (Throwable suppressed) {
                            thrown.addSuppressed(suppressed);
                        }
                        throw thrown;
                    }
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                } finally {
                    // The status is reset whatever the outcome
                    this.database.getVideoUploadDao().updateStatus(1, ((VideoUploadRecord) this.request).videoFilePath);
                }
                break;
        }
    }
}
