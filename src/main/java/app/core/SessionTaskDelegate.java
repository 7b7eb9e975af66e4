package app.core;

/**
 * Holds the object one of several small jobs works on; kind says which job. For the HPKE recipient
 * the target is the HKDF of the key encapsulation.
 */
public final class SessionTaskDelegate {
    public final int kind;
    public Object target;

    public SessionTaskDelegate(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public SessionTaskDelegate(Object target) {
        this(target, 0);
    }
}
