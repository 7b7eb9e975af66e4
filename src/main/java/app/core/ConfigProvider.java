package app.core;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import java.security.MessageDigest;

/**
 * The options of one image load, as the app's copies of Glide's decoders, encoders and cache keys
 * pass them: a set of Glide {@link Option}s held in Glide's own {@link Options}. An option that was
 * not set reads as its default; two loads with equal options share cache entries.
 */
public final class ConfigProvider implements CacheKey2 {
    public final Options options = new Options();

    public <T> T get(Option<T> option) {
        return options.get(option);
    }

    public <T> ConfigProvider set(Option<T> option, T value) {
        options.set(option, value);
        return this;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        options.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ConfigProvider && options.equals(((ConfigProvider) other).options);
    }

    @Override
    public int hashCode() {
        return options.hashCode();
    }

    @Override
    public String toString() {
        return "ConfigProvider{" + options + '}';
    }
}
