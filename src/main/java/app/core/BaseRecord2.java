package app.core;

/**
 * Base of AbstractRecord. The first commit names it only there and AbstractRecord uses nothing from
 * it, so it declares nothing.
 */
public abstract class BaseRecord2 {
}
