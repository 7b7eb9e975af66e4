package app.core;

/**
 * Where flags are read: FlagsContext, a context with the flag overrides read from a file.
 */
public abstract class Flags {
}
