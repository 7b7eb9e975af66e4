package app.core;

/**
 * A key made of a class: equal when the classes are.
 */
public class ClassKey {
    public final Class cls;

    public ClassKey(Class cls) {
        this.cls = cls;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClassKey && ((ClassKey) o).cls.equals(cls);
    }

    @Override
    public int hashCode() {
        return cls.hashCode();
    }
}
