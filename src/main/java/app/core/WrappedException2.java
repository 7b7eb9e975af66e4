/*
 * Wraps any Exception as the cause of an unchecked RuntimeException.
 */
package app.core;

public final class WrappedException2 extends RuntimeException {

   public WrappedException2(Exception exception) {
      super(exception);
   }
}
