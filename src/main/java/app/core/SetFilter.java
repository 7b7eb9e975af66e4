/*
 * Declares one abstract hook that receives a set and returns nothing.
 */
package app.core;

import java.util.Set;

public abstract class SetFilter {
    public abstract void applyFilter(Set set);
}
