/*
 * A JSON element whose equality and hash code come only from its string-keyed map of child
 * elements, so two wrappers holding equal maps compare equal.
 */
package app.core;

import com.google.gson.internal.LinkedTreeMap;

public final class EqualsWrapper extends JsonElement {
  public final LinkedTreeMap<String, JsonElement> values = new LinkedTreeMap<>();

  @Override
  public final boolean equals(Object obj) {
    return obj == this
        || ((obj instanceof EqualsWrapper)
            && ((EqualsWrapper) obj).values.equals(values));
  }

  @Override
  public final int hashCode() {
    return values.hashCode();
  }
}
