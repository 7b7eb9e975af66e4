/*
 * Declares a single refresh() action for implementers to perform.
 */
package app.core;

public interface Refreshable {
    public void refresh();
}
