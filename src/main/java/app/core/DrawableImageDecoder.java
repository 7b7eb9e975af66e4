package app.core;

import android.graphics.ImageDecoder;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.ImageDecoderResourceDecoder;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;

/**
 * Decodes an ImageDecoder source to a Drawable with Glide's own header listener, which applies the
 * requested size, the downsample strategy, decode format, hardware-bitmap and colour space options.
 * Glide reaches that listener only through ImageDecoderResourceDecoder's public decode.
 */
public final class DrawableImageDecoder extends ImageDecoderResourceDecoder<Drawable> {
    @Override
    protected Resource<Drawable> decode(ImageDecoder.Source source, int requestedWidth, int requestedHeight,
            ImageDecoder.OnHeaderDecodedListener listener) throws IOException {
        return new SimpleResource<>(ImageDecoder.decodeDrawable(source, listener));
    }
}
