/*
 * Each level's bits value differs from its ordinal, e.g. L is 1 and M is 0.
 */
package app.core;

public enum ErrorLevel {
    L(1),
    M(0),
    Q(3),
    H(2);
    
    public final int bits;

    private ErrorLevel(int bits2) {
        this.bits = bits2;
    }
}
