/*
 * Holds DEFAULT_FLAGS, which the static initializer sets to zero once.
 */
package app.core;

public abstract class BaseConstants extends BaseModel {
  public static final int DEFAULT_FLAGS;

  static {
    int defaultFlags = 0;
    DEFAULT_FLAGS = defaultFlags;
  }
}
