/*
 * Base for keyed values whose identity is their key: equals compares the keys from getKey, and
 * hashCode and toString both delegate to that key, so equal objects hash alike.
 */
package app.core;

public
abstract class AbstractKeyedValue implements KeyedValue {
  public transient FirstLink first;
  public transient SecondLink second;
  public transient KeyType third;

  @Override
  public boolean equals(Object object) {
    if (object == this) {
      return true;
    } else if (object instanceof KeyedValue) {
      KeyedValue other = (KeyedValue) object;
      return (((MapKeyedValue) this).getKey()
          .equals(((MapKeyedValue) other).getKey()));
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    return getKey().hashCode();
  }

  public abstract KeyType getKey();

  @Override
  public final String toString() {
    return getKey().toString();
  }
}
