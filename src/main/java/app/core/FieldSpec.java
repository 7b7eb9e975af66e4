/*
 * Holds an immutable record of a major and minor version, a package name and a label, and exposes
 * two shared IndexComparator constants built with 17 and 18.
 */
package app.core;

public final class FieldSpec {
    public static final IndexComparator TYPE_VALUE_17 = new IndexComparator(17);
    public static final IndexComparator TYPE_VALUE_18 = new IndexComparator(18);

    public final int majorVersion;
    public final int minorVersion;
    public final String packageName;
    public final String label;

    public FieldSpec(int major, int minor, String packageName, String label) {
        majorVersion = major;
        minorVersion = minor;
        this.packageName = packageName;
        this.label = label;
    }
}
