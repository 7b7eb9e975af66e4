package app.core;

import com.bumptech.glide.load.model.ByteArrayLoader;

/**
 * Turns a byte array into the data a loader hands on: Glide's ByteArrayLoader.Converter, under the
 * name the app's copy uses.
 */
public interface ByteSource extends ByteArrayLoader.Converter {
    Object openStream(byte[] bytes);

    @Override
    default Object convert(byte[] bytes) {
        return openStream(bytes);
    }
}
