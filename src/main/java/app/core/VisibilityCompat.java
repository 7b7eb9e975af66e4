package app.core;

/** The view helpers chosen on API 23 to 28: those of {@link VisibilityBase}. */
public class VisibilityCompat extends VisibilityBase {
}
