/*
 * Draws a group of OverlayLayers in list order onto one canvas, each with the group's own matrix.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

public final class LayerGroup extends OverlayLayer {
    public final List<OverlayLayer> layers;
    public final Matrix matrix;

    public LayerGroup(ArrayList<OverlayLayer> layers2, Matrix matrix2) {
        this.layers = layers2;
        this.matrix = matrix2;
    }

    @Override
    public final void draw(Matrix thisMatrix, DrawContext ratio, int mirrored, Canvas canvas) {
        // The matrix passed in is ignored; each layer gets this.matrix, while ratio, mirrored and
        // canvas are forwarded unchanged.
        for (OverlayLayer layer : this.layers) {
            layer.draw(this.matrix, ratio, mirrored, canvas);
        }
    }
}
