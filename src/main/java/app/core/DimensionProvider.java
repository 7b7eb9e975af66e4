/*
 * Exposes width, height and padding as integers for implementers to supply.
 */
package app.core;

public interface DimensionProvider {
    int getWidth();
    int getHeight();
    int getPadding();
}
