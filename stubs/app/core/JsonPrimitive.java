// Stand-in for Gson's JsonPrimitive (final in Gson), for the copy JsonElement and its writer: a
// JSON value that is a boolean, a number or a string. Numbers equal by value, as in Gson.
package app.core;

import java.util.Objects;

public final class JsonPrimitive extends JsonElement {
    public final Object value;

    public JsonPrimitive(Boolean value) {
        this.value = Objects.requireNonNull(value);
    }

    public JsonPrimitive(Number value) {
        this.value = Objects.requireNonNull(value);
    }

    public JsonPrimitive(String value) {
        this.value = Objects.requireNonNull(value);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof JsonPrimitive)) {
            return false;
        }
        Object other = ((JsonPrimitive) obj).value;
        if (value instanceof Number && other instanceof Number) {
            return Double.compare(((Number) value).doubleValue(), ((Number) other).doubleValue()) == 0;
        }
        return value.equals(other);
    }

    @Override
    public int hashCode() {
        return value instanceof Number ? Double.hashCode(((Number) value).doubleValue()) : value.hashCode();
    }
}
