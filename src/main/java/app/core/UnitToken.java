/*
 * Marker class where all instances are equal to each other, share one hash code and print as the
 * simple class name.
 */
package app.core;

public final class UnitToken {
   @Override
   public final int hashCode() {
      return UnitToken.class.hashCode();
   }

   @Override
   public final boolean equals(final Object obj) {
      return this == obj || (null != obj && UnitToken.class == obj.getClass());
   }

   @Override
   public final String toString() {
      return UnitToken.class.getSimpleName();
   }
}
