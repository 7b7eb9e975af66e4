package app.core;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ShapeDrawableState extends BaseDrawableState {

	public static final int DEFAULT_VALUE;

	public ViewGroupHolder shapeState;

	public StateMap colorState;

	static {
		DEFAULT_VALUE = 0;
	}

    /**
     * Passing an existing state shares its shapeState and colorState objects. Passing null starts
     * with fresh empty ones.
     */
    public ShapeDrawableState(ShapeDrawableState shapeState, StateDrawable factory, Resources resources) {
        super(shapeState, factory, resources);
        if (shapeState != null) {
            this.shapeState = shapeState.shapeState;
            this.colorState = shapeState.colorState;
        } else {
            this.shapeState = new ViewGroupHolder();
            this.colorState = new StateMap();
        }
    }

	@Override
	public final void mutate() {
		// Swaps the shared objects for clones, so later changes do not reach other drawables built
		// from the same state.
		this.shapeState = shapeState.clone();
		this.colorState = colorState.clone();
	}

	@Override
	public final Drawable newDrawable() {
		// Each call builds a new drawable backed by this same state.
		return new StateDrawable(this, null);
	}

	@Override
	public final Drawable newDrawable(Resources resources) {
		return new StateDrawable(this, resources);
	}
}
