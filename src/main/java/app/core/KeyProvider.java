package app.core;

/**
 * The source of the keys of a protected stream, which a crypto scheme and a session's tracks are
 * bound to.
 */
public interface KeyProvider {
}
