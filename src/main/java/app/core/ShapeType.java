/*
 * Lists the two shapes: a circle and a rounded rectangle.
 */
package app.core;

public enum ShapeType {
    CIRCLE,
    ROUNDED_RECTANGLE
}
