/*
 * Keeps one background thread for cloud image work and lets callers queue a task on it until it is
 * shut down. It also removes empty subfolders from the cloud image folder under the app storage
 * path.
 */
package app.core;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class CloudImageManager
{
    /**
     * There is only one thread, so queued tasks run one at a time in the order they were
     * submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    // Runs the task only while the executor still accepts work
    public static void runTask()
    {
        if (!executor.isShutdown() && !executor.isTerminated())
        {
            executor.execute(new TaskRunnable(6));
        }
    }

    public static void shutdown()
    {
        // Locking on the class makes concurrent shutdown calls take turns. A failure is printed
        // and sent to Crashlytics instead of being thrown.
        synchronized (CloudImageManager.class)
        {
            try
            {
                if (!CloudImageManager.executor.isShutdown())
                {
                    CloudImageManager.executor.shutdown();
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }
    }

    // Removes empty folders below the cloud_images directory
    public static void deleteEmptyFolders()
    {
        try
        {
            File directory = new File(AppUtils2.getStoragePath(1) + "cloud_images");
            if (directory.exists() && directory.isDirectory())
            {
                File[] folders = directory.listFiles();
                // listFiles returns null when the directory cannot be listed, so requireNonNull
                // throws here and the catch below logs the error.
                for (File folder : Objects.requireNonNull(folders))
                {
                    File[] imageFiles = folder.listFiles();
                    // Only one level is checked. An entry whose listing is null, such as a plain
                    // file, is deleted as well.
                    if (imageFiles == null || imageFiles.length == 0)
                    {
                        folder.delete();
                    }
                }
            }
        }
        catch (Exception ex)
        {
            ErrorLogger.log(ex, ex);
        }
    }
}
