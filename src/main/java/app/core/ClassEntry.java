package app.core;

/** One registered conversion: the type it takes and the type it gives. */
public final class ClassEntry {
    public final Class inputType;
    public final Class outputType;

    public ClassEntry(Class inputType, Class outputType) {
        this.inputType = inputType;
        this.outputType = outputType;
    }
}
