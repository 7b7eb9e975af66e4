package app.core;

import java.util.Set;

/**
 * The two sets AppUtils.nonNullPair checks and pairs, held as given (live, not copied).
 */
public final class SetPair {
    public final Set first;
    public final Set second;

    public SetPair(Set first, Set second) {
        this.first = first;
        this.second = second;
    }
}
