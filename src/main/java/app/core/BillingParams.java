/*
 * Immutable holder for a tag, a code, an attempt count and a limit. The three-argument constructor
 * takes the attempt count and sets the limit to -1, while the two-argument one fixes 3 attempts
 * and a limit of 4.
 */
package app.core;

public final class BillingParams {
    public final int attempts;
    public final int code;
    public final int limit;
    public final String tag;

    public BillingParams(String str, int i, int i2) {
        this.tag = str;
        this.code = i;
        this.attempts = i2;
        // Here -1 is the limit value that sets this form apart from the two-argument constructor's
        // 4.
        this.limit = -1;
    }

    public BillingParams(int i, String str) {
        this.tag = str;
        this.code = i;
        this.attempts = 3;
        this.limit = 4;
    }
}
