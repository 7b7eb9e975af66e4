/*
 * Serves two separate uses that share one set of Object fields. The Context constructor builds the
 * pieces for cached stream loading: a 100 MiB size bound, a buffer pool, a CacheDatabase, an index
 * writer over a process-wide VideoCache, and an HttpFactory with a user agent. createFactory joins
 * them into a DataSourceFactory. The second constructor stores barcode-logging values, and zza
 * casts them back to build a zznp event. Calling the method that does not match the constructor
 * used throws ClassCastException.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.gms.internal.mlkit_vision_barcode.zzbz;
import com.google.android.gms.internal.mlkit_vision_barcode.zzjv;
import com.google.android.gms.internal.mlkit_vision_barcode.zzjw;
import com.google.android.gms.internal.mlkit_vision_barcode.zzka;
import com.google.android.gms.internal.mlkit_vision_barcode.zzki;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkj;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkl;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkx;
import com.google.android.gms.internal.mlkit_vision_barcode.zznk;
import com.google.android.gms.internal.mlkit_vision_barcode.zznp;
import com.google.android.gms.common.internal.Preconditions;
import com.velvetro.eye.R;

import java.io.File;
import java.nio.Buffer;

public final class CacheFactoryProvider implements DataSourceProvider, zznk {
    public final Object context;
    public final long cacheSize;
    public final Object bufferPool;
    public final Object databaseProvider;
    public final Object cacheKeyFactory;
    public final Object httpFactory;
    /**
     * One VideoCache per process, created lazily by obtainCache under the class lock.
     */
    public static VideoCache sharedCache;

    public CacheFactoryProvider(Context context) {
        this.context = context;
        // 100 * 1024 * 1024 = 104,857,600 bytes.
        this.cacheSize = 100L * 1024 * 1024;
        this.bufferPool = new BufferPool();
        this.databaseProvider = new CacheDatabase(context);
        this.cacheKeyFactory = new CacheIndexWriter(obtainCache(context, (CacheDatabase) this.databaseProvider, this.cacheSize));
        String appName = context.getString(R.string.app_name);
        int sdkInt = BuildInfo.SDK_INT;
        String versionName = "?";
        try {
            String packageName = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the version stays "?"
        }
        // The user agent is assembled from the app name, the version name, the Android release and
        // an ExoPlayer library tag.
        String userAgent = ErrorLogger.buildUserAgent(new StringBuilder().append(appName).append("/").append(versionName).append(" (Linux;Android "), Build.VERSION.RELEASE, ") ", "ExoPlayerLib/2.18.1");
        final CacheMaps cacheMaps = new CacheMaps(1);
        this.httpFactory = new HttpFactory(userAgent, 20000, 40000, cacheMaps, true);
    }

    public static VideoCache obtainCache(Context context, CacheDatabase databaseProvider, long maxBytes) {
        VideoCache simpleCache;
        // The class lock keeps concurrent first calls from creating two caches. Only the first
        // call's context, database and maxBytes are used, and later calls get that same instance.
        synchronized (CacheFactoryProvider.class) {
            if (sharedCache == null) {
                // The cache lives in a streamCache directory under the app's cache dir and is
                // bounded by SizeBoundedCache at maxBytes.
                sharedCache = new VideoCache(new File(context.getCacheDir(), "streamCache"), new SizeBoundedCache(maxBytes), databaseProvider);
            }
            simpleCache = sharedCache;
        }
        return simpleCache;
    }

    @Override
    public final StreamDataSource createFactory() {
        // Each call makes a new DataSourceFactory, but all of them read and write the one shared
        // VideoCache.
        return new DataSourceFactory(obtainCache((Context) this.context, (CacheDatabase) this.databaseProvider, this.cacheSize), (HttpFactory) this.httpFactory, (BufferPool) this.bufferPool, (CacheIndexWriter) this.cacheKeyFactory);
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode.zznk
    public final zznp zza() {
        ImageFrame imageFrame = (ImageFrame) this.context;
        long duration = this.cacheSize;
        zzkj options = (zzkj) this.httpFactory;
        zzbz primaryData = (zzbz) this.bufferPool;
        zzbz secondaryData = (zzbz) this.cacheKeyFactory;
        ImageFrame2 imageFrame2 = (ImageFrame2) this.databaseProvider;
        imageFrame.getClass();
        zzkx infoBuilder = new zzkx();
        zzka optionsBuilder = new zzka();
        // In this use cacheSize holds a duration, and it goes into the options builder together
        // with the frame size and two true flags.
        optionsBuilder.zzc(duration);
        optionsBuilder.zzd(options);
        optionsBuilder.zze(ImageFrame.frameSize);
        Boolean bool = true;
        optionsBuilder.zza(bool);
        optionsBuilder.zzb(bool);
        infoBuilder.zzh(optionsBuilder.zzf());
        infoBuilder.zzi(ExifOrientation.toDegrees(imageFrame.rotation));
        infoBuilder.zze(primaryData.zzf());
        infoBuilder.zzf(secondaryData.zzf());
        int format = imageFrame2.format;
        ImageFrame.formatLock.getClass();
        int currentFormat = imageFrame2.format;
        int bufferSize = 0;
        if (currentFormat == -1) {
            Preconditions.checkNotNull(null);
            throw null;
        } else if (currentFormat == 17 || currentFormat == 842094169) {
            Buffer buffer = imageFrame2.imageBuffer;
            Preconditions.checkNotNull(buffer);
            bufferSize = buffer.limit();
        } else if (currentFormat == 35) {
            Preconditions.checkNotNull(null);
            throw null;
        }
        zzjv imageInfoBuilder = new zzjv();
        zzjw imageFormat = zzjw.BITMAP;
        // Maps the format code to the logged enum: -1 to BITMAP, 35 to YUV_420_888, 842094169 to
        // YV12, 16 to NV16, 17 to NV21, and anything else to UNKNOWN_FORMAT.
        if (format != -1) {
            imageFormat = zzjw.YUV_420_888;
            if (format != 35) {
                if (format == 842094169) {
                    imageFormat = zzjw.YV12;
                } else if (format != 16) {
                    imageFormat = format != 17 ? zzjw.UNKNOWN_FORMAT : zzjw.NV21;
                } else {
                    imageFormat = zzjw.NV16;
                }
            }
        }
        imageInfoBuilder.zza(imageFormat);
        imageInfoBuilder.zzb(bufferSize);
        infoBuilder.zzg(imageInfoBuilder.zzd());
        zzkl eventBuilder = new zzkl();
        // The event type is thick or thin by the frame's useThickType flag.
        eventBuilder.zze(imageFrame.useThickType ? zzki.TYPE_THICK : zzki.TYPE_THIN);
        eventBuilder.zzg(infoBuilder.zzj());
        return zznp.zzd(eventBuilder);
    }

    /**
     * Stores the logging values in the fields that the other constructor uses for cache parts. For
     * example, duration goes into cacheSize and imageFrame into context.
     */
    public CacheFactoryProvider(ImageFrame imageFrame, long duration, zzkj options, zzbz primaryData, zzbz secondaryData, ImageFrame2 imageFrame2) {
        this.context = imageFrame;
        this.cacheSize = duration;
        this.httpFactory = options;
        this.bufferPool = primaryData;
        this.cacheKeyFactory = secondaryData;
        this.databaseProvider = imageFrame2;
    }
}
