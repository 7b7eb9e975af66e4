/*
 * Abstract base type for request handlers, adding no members to RequestHandler.
 */
package app.core;

public abstract class AbstractSessionBase implements RequestHandler {}
