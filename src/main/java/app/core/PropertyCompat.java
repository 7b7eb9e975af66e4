package app.core;

import android.graphics.Rect;
import android.util.Property;
import android.view.View;

/** A view property used by the transitions: kind 6 is the transition alpha, 7 the clip bounds. */
public final class PropertyCompat extends Property<View, Object> {
    public final int kind;

    public PropertyCompat(int kind, Class type, String name) {
        super(type, name);
        this.kind = kind;
    }

    @Override
    public Object get(View view) {
        if (kind == 6) {
            return view.getTransitionAlpha();
        }
        return view.getClipBounds();
    }

    @Override
    public void set(View view, Object value) {
        if (kind == 6) {
            view.setTransitionAlpha((Float) value);
        } else {
            view.setClipBounds((Rect) value);
        }
    }
}
