package app.core;

import com.bumptech.glide.load.engine.Resource;

/** Glide's {@link Resource} as the app's classes name it. */
public interface FileSource extends Resource {
}
