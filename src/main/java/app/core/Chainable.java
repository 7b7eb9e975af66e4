/*
 * Declares one method that links an implementation to the next Chainable.
 */
package app.core;

public interface Chainable {
    void linkTo(Chainable next);
}
