package app.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The player's time bar: the area the scrubber moves in (seekBounds), the scrubber's scale (animated
 * when it shows or hides, 0 when disabled) and whether a scrub is going on.
 */
public class PollHolder extends View {
    /** The steps a key press moves the scrubber across the whole bar. */
    public static final int LIMIT = 20;

    public final Rect seekBounds = new Rect();
    public final ValueAnimator scrubberAnimator = ValueAnimator.ofFloat(0f, 1f);
    public boolean scrubberDisabled;
    public float scrubberScale = 1f;
    public boolean scrubbing;

    public PollHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrubberAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrubberScale = (float) animation.getAnimatedValue();
                invalidate(seekBounds);
            }
        });
    }

    /** Ends a scrub (canceled or not): the bar is released and redrawn. */
    public void update(boolean canceled) {
        scrubbing = false;
        setPressed(false);
        invalidate();
    }
}
