/*
 * Wraps a HashSet in an unmodifiable view, so later changes to the passed set still show through.
 */
package app.core;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ImmutableSetHolder {

    public final Set values;

    public ImmutableSetHolder(HashSet set) {
        this.values = Collections.unmodifiableSet(set);
    }
}
