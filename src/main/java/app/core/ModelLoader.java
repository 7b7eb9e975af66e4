package app.core;

import java.io.IOException;

public interface ModelLoader {
  /**
   * Returns whether this loader accepts the model under the given options.
   */
  boolean handles(Object model, ConfigProvider options);

  FileSource buildLoadData(Object model, int width, int height, ConfigProvider options) throws IOException;
}
