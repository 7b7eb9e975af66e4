/*
 * Exposes one shared DateParser instance, created when the interface initializes.
 */
package app.core;

public interface Constants {
    public static final DateParser DEFAULT_HELPER = new DateParser();
}
