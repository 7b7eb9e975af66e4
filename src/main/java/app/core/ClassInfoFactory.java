package app.core;

/**
 * Gives the structure of message classes it supports.
 */
public interface ClassInfoFactory {
    boolean isSupported(Class messageType);

    ClassInfo infoFor(Class messageType);
}
