package app.core;

/**
 * Base for SQL statement sources. It adds no members of its own.
 */
public abstract class AbstractSource implements SqlStatement {}
