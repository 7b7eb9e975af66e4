package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * What MemorySizeCalculator sizes the image caches from: the device's memory class, whether it is
 * a low-RAM device, the screen size, and how many screens of bitmaps the pool keeps.
 */
public final class DeviceProfile {
    public final Context context;
    public final ActivityManager activityManager;
    public final Screen screenDimensions;
    public final float bitmapPoolScreens;

    public DeviceProfile(Context context) {
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.screenDimensions = new Screen(context.getResources().getDisplayMetrics());
        // Low-RAM devices pool nothing; from Android 8 hardware bitmaps leave one screen's worth.
        if (activityManager.isLowRamDevice()) {
            this.bitmapPoolScreens = 0f;
        } else {
            this.bitmapPoolScreens = Build.VERSION.SDK_INT >= 26 ? 1f : 4f;
        }
    }

    public static final class Screen {
        public final DisplayMetrics metrics;

        public Screen(DisplayMetrics metrics) {
            this.metrics = metrics;
        }
    }
}
