/*
 * Splits an app's memory budget into array pool, memory cache and bitmap pool sizes in bytes. The
 * DeviceProfile constructor derives them from the memory class, the low-RAM flag and the screen
 * size. The other constructors take fixed sizes or, for mode 2, set them all to zero.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;

public final class MemorySizeCalculator {

    public int arrayPoolSize;
    public int memoryCacheSize;
    public int bitmapPoolSize;

    public MemorySizeCalculator(int bitmapSize, int memorySize, int arraySize) {
        this.bitmapPoolSize = bitmapSize;
        this.memoryCacheSize = memorySize;
        this.arrayPoolSize = arraySize;
    }

    public MemorySizeCalculator(int mode) {
        // Any other mode leaves every size at Java's default of 0.
        switch(mode) {
            case 2: {
                this.bitmapPoolSize = 0;
                this.memoryCacheSize = 0;
                this.arrayPoolSize = 0;
                break;
            }
            default: {
                break;
            }
        }
    }

    public MemorySizeCalculator(DeviceProfile calculator) {
        super();
        Context context = calculator.context;
        // The array pool is 2 MiB on low-RAM devices and 4 MiB otherwise.
        int arraySize = calculator.activityManager.isLowRamDevice() ? 2097152 : 4194304;
        this.arrayPoolSize = arraySize;
        ActivityManager activityManager = calculator.activityManager;
        float multiplier = activityManager.isLowRamDevice() ? 0.33f : 0.4f;
        // The budget is 33% (low RAM) or 40% of the memory class in bytes; for example, class 256
        // gives 268435456 * 0.4, rounded to 107374182.
        int maxSize = Math.round(((float)(activityManager.getMemoryClass() * 1024 * 1024)) * multiplier);
        DisplayMetrics metrics = (DisplayMetrics) calculator.screenDimensions.metrics;
        // One full screen at 4 bytes per pixel; 1080x1920 gives 8294400.
        float screenSize = metrics.widthPixels * metrics.heightPixels * 4;
        int bitmapPoolTarget = Math.round(calculator.bitmapPoolScreens * screenSize);
        int memoryCacheTarget = Math.round(2f * screenSize);
        int availableSize = maxSize - arraySize;
        // If both targets fit in what remains after the array pool, they are used as they are.
        // Otherwise the remainder is split into bitmapPoolScreens + 2 parts, with two parts for
        // the cache and bitmapPoolScreens parts for the pool.
        if(memoryCacheTarget + bitmapPoolTarget <= availableSize) {
            this.memoryCacheSize = memoryCacheTarget;
            this.bitmapPoolSize = bitmapPoolTarget;
        }
        else {
            float part = ((float)availableSize) / (calculator.bitmapPoolScreens + 2f);
            this.memoryCacheSize = Math.round(2f * part);
            this.bitmapPoolSize = Math.round(part * calculator.bitmapPoolScreens);
        }

        if(Log.isLoggable("MemorySizeCalculator", 3)) {
            Formatter.formatFileSize(context, this.memoryCacheSize);
            Formatter.formatFileSize(context, this.bitmapPoolSize);
            Formatter.formatFileSize(context, ((long)arraySize));
            Formatter.formatFileSize(context, (((long)maxSize)));
            calculator.activityManager.getMemoryClass();
            calculator.activityManager.isLowRamDevice();
        }
    }

}
