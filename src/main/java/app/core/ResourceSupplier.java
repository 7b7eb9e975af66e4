package app.core;

/** Supplies an object (a system service) when it is first asked for. */
public interface ResourceSupplier {
    Object get();
}
