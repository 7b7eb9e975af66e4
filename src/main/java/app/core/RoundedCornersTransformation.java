/*
 * Glide bitmap transformation that redraws a bitmap into a pooled bitmap of the same size with
 * rounded corners of a fixed pixel radius. transform first copies an input whose config differs
 * from the alpha-safe one onto a pooled bitmap. It then paints that bitmap through a clamped
 * shader as a rounded rectangle into a cleared result, holding Glide's drawable lock while
 * drawing. The radius alone identifies an instance: equals, hashCode and the disk cache key all
 * depend on it.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Preconditions;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.concurrent.locks.Lock;

public final class RoundedCornersTransformation extends BitmapTransformation {
    public static final byte[] idBytes;
    public final int roundingRadius;

    static {
        idBytes = "com.bumptech.glide.load.resource.bitmap.RoundedCorners".getBytes(Key.CHARSET);
    }

    public RoundedCornersTransformation(int roundingRadius) {
        // A radius of zero or less fails here with an IllegalArgumentException, so every instance
        // has a positive radius.
        Preconditions.checkArgument(roundingRadius > 0, "roundingRadius must be greater than 0.");
        this.roundingRadius = roundingRadius;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation
                && roundingRadius == ((RoundedCornersTransformation) o).roundingRadius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
        // ByteBuffer is big-endian by default, so a radius of 16 adds the bytes 00 00 00 10 after
        // the id bytes.
        ByteBuffer radiusData = ByteBuffer.allocate(4);
        radiusData.putInt(roundingRadius);
        messageDigest.update(radiusData.array());
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int roundingRadius = this.roundingRadius;
        Preconditions.checkArgument(roundingRadius > 0, "roundingRadius must be greater than 0.");
        Bitmap.Config safeConfig = alphaSafeConfig(toTransform);
        Bitmap.Config inConfig = alphaSafeConfig(toTransform);
        Bitmap inBitmap;
        if (inConfig.equals(toTransform.getConfig())) {
            inBitmap = toTransform;
        } else {
            // copy into a bitmap with a supported config first
            inBitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), inConfig);
            new Canvas(inBitmap).drawBitmap(toTransform, 0.0F, 0.0F, null);
        }
        // The result matches the input's size; outWidth and outHeight are not used.
        Bitmap result = pool.get(inBitmap.getWidth(), inBitmap.getHeight(), safeConfig);
        result.setHasAlpha(true);
        BitmapShader shader = new BitmapShader(inBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        RectF rect = new RectF(0.0F, 0.0F, result.getWidth(), result.getHeight());
        Lock lock = TransformationUtils.getBitmapDrawableLock();
        lock.lock();
        try {
            Canvas canvas = new Canvas(result);
            // Clearing to transparent keeps the area outside the rounded rectangle empty, whatever
            // pixels the pooled bitmap held.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            float radius = roundingRadius;
            canvas.drawRoundRect(rect, radius, radius, paint);
            // Detaches the canvas from the result before the lock is released.
            canvas.setBitmap(null);
        } finally {
            lock.unlock();
        }
        // Only the temporary copy goes back to the pool; the caller's bitmap is left alone.
        if (!inBitmap.equals(toTransform)) {
            pool.put(inBitmap);
        }
        return result;
    }

    /** Half-float bitmaps keep their config; every other one is drawn as ARGB_8888. */
    public static Bitmap.Config alphaSafeConfig(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= 26 && Bitmap.Config.RGBA_F16.equals(bitmap.getConfig())) {
            return Bitmap.Config.RGBA_F16;
        }
        return Bitmap.Config.ARGB_8888;
    }

    @Override
    public int hashCode() {
        // Depends only on the radius, so instances that are equal share a hash code.
        return (roundingRadius + 527) * 31 - 569625254;
    }
}
