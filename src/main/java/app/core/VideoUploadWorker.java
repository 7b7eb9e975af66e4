package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The thread that uploads the camera's recorded event videos, one job at a time in the order queued
 * (TaskRunnable 7), as CloudImageManager does for the event images.
 */
public abstract class VideoUploadWorker {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
