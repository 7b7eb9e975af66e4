/*
 * A mutable pair of a string key and a WorkState value, with equality and hashing based on both.
 */
package app.core;

public final class TokenPair {
    public String key;
    public WorkState value;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TokenPair)) {
            return false;
        }
        TokenPair other = (TokenPair) o;
        // The value is compared by reference rather than with equals.
        if (value != other.value) {
            return false;
        }
        return key.equals(other.key);
    }

    @Override
    public final int hashCode() {
        // Both key and value must be non-null, or this throws NullPointerException.
        int result = key.hashCode() * 31;
        return value.hashCode() + result;
    }
}
