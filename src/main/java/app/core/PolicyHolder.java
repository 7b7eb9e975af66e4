/*
 * Pairs a ResultHandler with an int count and shares a default IndexComparator built with 3.
 */
package app.core;

public final class PolicyHolder {
    public static final IndexComparator DEFAULT_FORMAT = new IndexComparator(3);

    public final ResultHandler handler;
    public final int count;

    public PolicyHolder(ResultHandler policy, int format) {
        this.handler = policy;
        this.count = format;
    }
}
