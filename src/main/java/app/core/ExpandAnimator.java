/*
 * Draws fast-scroll thumbs as rectangles along the right and bottom edges of a RecyclerView,
 * fading them in. The constructor attaches the decoration and a scroll listener. setState moves
 * between the states, restarts the fade-in animator and schedules hideRunnable. onDrawOver reads
 * the state and the thumb offsets and lengths on every redraw to paint the thumbs.
 */
package app.core;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView's fast scroller (which RecyclerView keeps package-private): thumbs drawn over the
 * list along the edges while it scrolls, faded out a while after. States: 0 hidden, 1 visible,
 * 2 dragging, 3 fading out. FastScrollListener mode 0 sizes the thumbs; AnimationRunnable kind 0
 * fades them.
 */
public final class ExpandAnimator extends RecyclerView.ItemDecoration {
    public final RecyclerView recyclerView;
    public final int minScrollSize;
    public final int thickness;
    public final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final AnimationRunnable hideRunnable = new AnimationRunnable(this, 0);
    public int width;
    public int height;
    public int state;
    public boolean verticalVisible;
    public boolean horizontalVisible;
    public int verticalThumbOffset;
    public int verticalThumbLength;
    public int horizontalThumbOffset;
    public int horizontalThumbLength;

    public ExpandAnimator(RecyclerView recyclerView, int thickness, int minScrollSize, int color) {
        this.recyclerView = recyclerView;
        this.thickness = thickness;
        this.minScrollSize = minScrollSize;
        paint.setColor(color);
        // Each animation frame invalidates the list, so onDrawOver repaints with the new alpha.
        animator.addUpdateListener(animation -> recyclerView.invalidate());
        recyclerView.addItemDecoration(this);
        recyclerView.addOnScrollListener(new FastScrollListener(this, 0));
    }

    public final void setState(int newState) {
        // Any state change cancels a pending hide, so scrolling again keeps the thumbs up for
        // another full delay.
        recyclerView.removeCallbacks(hideRunnable);
        if (newState == 0) {
            recyclerView.invalidate();
        } else if (state == 0 || state == 3) {
            animator.cancel();
            animator.setFloatValues(0.0f, 1.0f);
            animator.setDuration(500L);
            animator.start();
        }
        state = newState;
        // Only state 1 hides itself after 1.5 s; while dragging (2) no hide is posted.
        if (newState == 1) {
            recyclerView.postDelayed(hideRunnable, 1500L);
        }
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State rvState) {
        width = parent.getWidth();
        height = parent.getHeight();
        if (state == 0) {
            return;
        }
        // The animated fraction scales the alpha; for example, 0.5 gives 127.
        paint.setAlpha((int) (255 * (Float) animator.getAnimatedValue()));
        if (verticalVisible) {
            // The thumb is centred on its offset: an offset of 300 and a length of 100 draw from
            // 250 to 350.
            int top = verticalThumbOffset - verticalThumbLength / 2;
            canvas.drawRect(width - thickness, top, width, top + verticalThumbLength, paint);
        }
        if (horizontalVisible) {
            int left = horizontalThumbOffset - horizontalThumbLength / 2;
            canvas.drawRect(left, height - thickness, left + horizontalThumbLength, height, paint);
        }
    }
}
