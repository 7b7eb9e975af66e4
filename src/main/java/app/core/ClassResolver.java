package app.core;

/**
 * Implementations pair a target class with a resolve step producing a ByteSource.
 */
public interface ClassResolver {
    Class getTargetClass();

    ByteSource resolve(Object obj);
}
