package app.core;

/** Glide's ByteArrayLoader (a byte[] model handed to the converter), as the app's ModelLoader2. */
public final class ByteArrayLoader<D> extends com.bumptech.glide.load.model.ByteArrayLoader<D> implements ModelLoader2<byte[], D> {
    public ByteArrayLoader(Converter<D> converter) {
        super(converter);
    }
}
