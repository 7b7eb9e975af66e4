package app.core;

import com.bumptech.glide.load.data.DataRewinder;
/**
 * Implementations pair a target class with a resolve step producing a DataRewinder.
 */
public interface ClassResolver {
    Class getTargetClass();

    DataRewinder resolve(Object obj);
}
