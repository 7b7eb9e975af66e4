/*
 * Keeps the two lookup tables that the animated state-list drawable state adds on top of its base
 * state, one keyed by long and one by int. Copies share these tables until mutate gives each copy
 * its own, and both newDrawable methods build a drawable that wraps this state.
 */
package androidx.appcompat.graphics.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

/**
 * A copy of AnimatedStateListDrawableCompat's state; it extends the library's own state, which the
 * drawable that newDrawable builds takes.
 */

public final class ShapeDrawableState extends AnimatedStateListDrawableCompat.AnimatedStateListState {

	public static final int DEFAULT_VALUE;

	public LongSparseArray shapeState;

	public SparseArrayCompat colorState;

	static {
		DEFAULT_VALUE = 0;
	}

    /**
     * A non-null source hands over its table references rather than copies, so both states see the
     * same maps. A null source starts with two empty maps.
     */
    public ShapeDrawableState(ShapeDrawableState shapeState, AnimatedStateListDrawableCompat factory, Resources resources) {
        super(shapeState, factory, resources);
        if (shapeState != null) {
            this.shapeState = shapeState.shapeState;
            this.colorState = shapeState.colorState;
        } else {
            this.shapeState = new LongSparseArray();
            this.colorState = new SparseArrayCompat();
        }
    }

	@Override
	public final void mutate() {
		super.mutate();
		// Runs after the base mutate. Cloning here means later edits to this state's tables no
		// longer reach the state it was built from.
		this.shapeState = shapeState.clone();
		this.colorState = colorState.clone();
	}

	@Override
	public final Drawable newDrawable() {
		// Passes null resources, so the new drawable has no Resources to resolve against.
		return new AnimatedStateListDrawableCompat(this, null);
	}

	@Override
	public final Drawable newDrawable(Resources resources) {
		return new AnimatedStateListDrawableCompat(this, resources);
	}
}
