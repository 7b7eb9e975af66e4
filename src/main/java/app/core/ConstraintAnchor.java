/*
 * Lists the anchor points, including NONE, that constraints can refer to.
 */
package app.core;

public enum ConstraintAnchor {
    NONE,
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    BASELINE,
    CENTER,
    CENTER_X,
    CENTER_Y,
}
