// Stand-in for the shrinker's outlined string building as the app's copy MapNode calls it: appends
// the parts to the builder and returns its text.
package app.core;

public final class StringParts {
    private StringParts() {
    }

    public static String build(StringBuilder builder, String first, String second, String third) {
        return builder.append(first).append(second).append(third).toString();
    }
}
