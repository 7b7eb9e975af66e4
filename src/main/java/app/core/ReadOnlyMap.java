package app.core;

import java.util.Map;

/**
 * A map that is built once and never changes afterwards.
 */
public interface ReadOnlyMap extends Map {
}
