/*
 * Builds a ClassKey keyed only on cls.
 */
package app.core;

public final class ClassPairKey extends ClassKey {
    public ClassPairKey(Class cls, Class first, Class second) {
        super(cls);
    }
}
