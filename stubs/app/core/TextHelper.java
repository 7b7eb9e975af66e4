// Stand-in for the shrinker's merged string helper, for the copy LayoutNode (the constraint
// solver's SolverVariable): starts a StringBuilder with the given text.
package app.core;

public final class TextHelper {
    private TextHelper() {
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }
}
