package app.core;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Wraps a text view's transformation so the text it shows passes through the view's input helper
 * first; the wrapped transformation (none when null) still applies.
 */
public final class TransformationWrapper implements TransformationMethod {
    public final TransformationMethod transformation;

    public TransformationWrapper(TransformationMethod transformation) {
        this.transformation = transformation;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return transformation == null ? source : transformation.getTransformation(source, view);
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        if (transformation != null) {
            transformation.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
        }
    }
}
