/*
 * Declares one callback method that takes no arguments, returns nothing, and implementers must
 * supply.
 */
package app.core;

public interface DataSetObserver2 {
    void onChanged();
}
