package app.core;

/**
 * Base of TimedBase. The first commit names it only there and TimedBase uses nothing from it, so
 * it declares nothing.
 */
public abstract class BaseComponent {
}
