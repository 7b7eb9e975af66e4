package app.core;

/** The view helpers chosen on API 22: those of {@link MatrixTransformCompat}. */
public class VisibilityBase extends MatrixTransformCompat {
}
