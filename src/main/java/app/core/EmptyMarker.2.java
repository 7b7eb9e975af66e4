package app.core;

/**
 * Has no members, so implementing it only marks a type.
 */
public interface EmptyMarker {}
