// Stand-in for Guava's ComparisonChain under the names the copy TrackCandidate calls (START,
// compareBooleans, compareInts, compareWith, result); each step hands on to Guava's chain, so the
// first comparison that is not equal decides. Booleans order false before true.
package app.core;

import java.util.Comparator;

public final class ComparisonChain {
    public static final ComparisonChain START =
            new ComparisonChain(com.google.common.collect.ComparisonChain.start());

    private final com.google.common.collect.ComparisonChain chain;

    private ComparisonChain(com.google.common.collect.ComparisonChain chain) {
        this.chain = chain;
    }

    public ComparisonChain compareBooleans(boolean left, boolean right) {
        return new ComparisonChain(chain.compareFalseFirst(left, right));
    }

    public ComparisonChain compareInts(int left, int right) {
        return new ComparisonChain(chain.compare(left, right));
    }

    public ComparisonChain compareWith(int left, int right, Comparator<Integer> comparator) {
        return new ComparisonChain(chain.compare(left, right, comparator));
    }

    public int result() {
        return chain.result();
    }
}
