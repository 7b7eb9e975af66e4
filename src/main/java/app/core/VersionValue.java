/*
 * Holds one fixed version code that drives ordering, equality and hashing, while toString returns
 * a fixed label; CURRENT is one shared instance.
 */
package app.core;

public final class VersionValue implements Comparable<VersionValue> {

    public final int code = 67093;

    public static final VersionValue CURRENT = new VersionValue();

    @Override
    public int compareTo(VersionValue other) {
        // Since code is the same constant in every instance, any two instances compare as zero.
        return code - other.code;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        VersionValue other2 = (other instanceof VersionValue) ? ((VersionValue) other) : null;
        if (other2 == null) return false;

        return this.code == other2.code;
    }

    @Override
    public int hashCode() {
        return code;
    }

    @Override
    public String toString() {
        return "1.6.21";
    }
}
