// Stand-in for VectorDrawableCompat's private VPathRenderer, for the copy TintedDrawableState: the
// renderer's two paints (stroke and fill), which a copy of the state shares until the state copies
// them.
package app.core;

import android.graphics.Paint;

public final class DrawableStateData {
    public Paint huePaint;
    public Paint primaryPaint;

    public DrawableStateData() {
    }

    public DrawableStateData(DrawableStateData source) {
        this.huePaint = source.huePaint;
        this.primaryPaint = source.primaryPaint;
    }
}
