/*
 * Abstract unchecked exception that carries only a message.
 */
package app.core;

public abstract class SchemaException extends RuntimeException {

  public SchemaException(String message) {
    super(message);
  }
}
