package app.core;

/**
 * Base of BaseConstants. The first commit names it only there and BaseConstants uses nothing from
 * it, so it declares nothing.
 */
public abstract class BaseModel {
}
