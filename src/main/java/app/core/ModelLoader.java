/*
 * Declares a loader that checks whether it handles a model under given Glide options and builds a
 * sized Glide Resource; both calls may throw IOException.
 */
package app.core;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

public interface ModelLoader {
  boolean handles(Object model, Options options) throws IOException;

  Resource buildLoadData(Object model, int width, int height, Options options) throws IOException;
}
