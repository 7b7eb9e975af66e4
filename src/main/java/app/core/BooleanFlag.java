/*
 * Immutable holder of one boolean, with NONE as a shared false value; equals accepts only exact
 * BooleanFlag instances carrying the same flag.
 */
package app.core;

public final class BooleanFlag {
    public static final BooleanFlag NONE = new BooleanFlag(false);
    public final boolean masked;

    public BooleanFlag(boolean masked) {
        this.masked = masked;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || BooleanFlag.class != obj.getClass()) {
            return false;
        }
        return this.masked == ((BooleanFlag) obj).masked;
    }

    @Override
    public final int hashCode() {
        // Maps false to 1 and true to 0, which stays consistent with equals.
        return true != this.masked ? 1 : 0;
    }
}
