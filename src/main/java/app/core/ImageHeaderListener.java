/*
 * Configures an Android ImageDecoder from Glide decode options once an image header has been read.
 * The constructor makes sure the shared SharedConfig instance exists. It then reads the decode
 * format, downsample strategy, a boolean flag and the preferred color space from the provider.
 * When the header arrives, the listener picks software or hardware allocation and may request
 * RGB_565. It sets a target size by scaling the original dimensions with the downsample strategy,
 * and picks a target color space from the preference and the API level.
 */
package app.core;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class ImageHeaderListener implements ImageDecoder.OnHeaderDecodedListener {

    public final SharedConfig config;

    public final int requestedWidth;

    public final int requestedHeight;

    public final DownsampleStrategy scaler;

    public final boolean flagEnabled;

    public final DecodeFormat decodePreference;

    public final PreferredColorSpace colorSpaceMode;

    public ImageHeaderListener(int requestedWidth, int requestedHeight,
                               ConfigProvider provider) {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both saw null from each creating an instance.
        if (SharedConfig.instance == null) {
            synchronized (SharedConfig.class) {
                if (SharedConfig.instance == null) {
                    SharedConfig.instance = new SharedConfig();
                }
            }
        }

        this.config = SharedConfig.instance;
        this.requestedWidth = requestedWidth;
        this.requestedHeight = requestedHeight;

        decodePreference = (DecodeFormat) provider.get(ConfigKeys.DECODE_PREFERENCE);
        scaler = (DownsampleStrategy) provider.get(DownsampleStrategy.OPTION);
        // A missing flag counts as false, and the option is looked up twice, once for the null
        // check and once for the unboxing.
        flagEnabled = provider.get(ConfigKeys.FLAG_ENABLED) != null && (Boolean) provider.get(ConfigKeys.FLAG_ENABLED);
        colorSpaceMode = (PreferredColorSpace) provider.get(ConfigKeys.COLOR_SPACE_MODE);
    }

    public final void onHeaderDecoded(ImageDecoder decoder,
                                      ImageDecoder.ImageInfo info,
                                      ImageDecoder.Source source) {
        // SharedConfig decides from the requested size and the flag whether software allocation is
        // used, and the last argument is always false here.
        if (config.isSoftwareAllowed(requestedWidth, requestedHeight, flagEnabled, false))
            ApiCompat.useSoftwareAllocator(decoder);
        else ApiCompat.useHardwareAllocator(decoder);

        if (decodePreference == DecodeFormat.PREFER_RGB_565) {
            ApiCompat.setPreferRgb565(decoder);
        }

        decoder.setOnPartialImageListener(new PartialImageListener());
        Size size = info.getSize();
        // Integer.MIN_VALUE means "use the image's original dimension"
        int targetWidth = requestedWidth == Integer.MIN_VALUE ? size.getWidth() : requestedWidth;
        int targetHeight = requestedHeight == Integer.MIN_VALUE ? size.getHeight() : requestedHeight;
        // Example: a 4000x3000 image with a scale factor of 0.25 gives 1000x750, and Math.round
        // turns a product such as 333.5 into 334.
        float scaleFactor = scaler.getScaleFactor(size.getWidth(), size.getHeight(),
                targetWidth, targetHeight);
        int scaledWidth = Math.round(size.getWidth() * scaleFactor);
        int scaledHeight = Math.round(size.getHeight() * scaleFactor);
        if (Log.isLoggable("ImageDecoder", Log.VERBOSE)) {
            int originalWidth = size.getWidth();
            int originalHeight = size.getHeight();

        }

        // Both sides are scaled from the source size by the same factor, so the aspect ratio
        // follows the source rather than the requested width and height.
        decoder.setTargetSize(scaledWidth, scaledHeight);
        if (colorSpaceMode == null) {
            // Do nothing.
        } else if (Build.VERSION.SDK_INT >= 28) {
            // Display P3 is chosen only when the preference asks for it and the source's own color
            // space is wide-gamut, and every other case decodes to sRGB.
            boolean adaptiveDisplayColor = colorSpaceMode == PreferredColorSpace.DISPLAY_P3
                    && info.getColorSpace() != null
                    && info.getColorSpace().isWideGamut();
            if (adaptiveDisplayColor) {
                decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.DISPLAY_P3));
            } else {
                decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
            }
        } else if (Build.VERSION.SDK_INT >= 26) {
            // On API 26 and 27 the preference only has to be non-null to get sRGB, and below API
            // 26 no target color space is set.
            decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
        }
    }
}
