package app.core;

/** A step of the event store: applied to its database (in a transaction) or to a query's cursor. */
public interface StoreFunction {
    Object apply(Object input);
}
