package app.core;

/**
 * The ML Kit object a kind-0 MultiHolder keeps beside ML Kit's "common" logger. Declares no
 * members: no code calls one on it.
 */
public interface ConfigSource {}
