package app.core;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

/**
 * The decode options the app's image decoders read from a load's ConfigProvider: Glide's own
 * Downsampler options, so that a load set up through Glide reads the same values.
 */
public final class ConfigKeys {
    public static final Option<DecodeFormat> DECODE_PREFERENCE = Downsampler.DECODE_FORMAT;
    public static final Option<Boolean> FLAG_ENABLED = Downsampler.ALLOW_HARDWARE_CONFIG;
    public static final Option<PreferredColorSpace> COLOR_SPACE_MODE =
            Downsampler.PREFERRED_COLOR_SPACE;

    private ConfigKeys() {
    }
}
