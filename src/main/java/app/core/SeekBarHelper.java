/*
 * Keeps a seek bar's tick mark drawable and paints it at every step of the bar. loadAttributes
 * must run first: until it sets tickMark, drawTickMarks draws nothing.
 */
package app.core;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Draws a seek bar's tick marks: the tickMark drawable from its attributes, once at each step.
 */
public final class SeekBarHelper {
    public final SeekBar seekBar;
    public Drawable tickMark;

    public SeekBarHelper(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public final void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = seekBar.getContext().obtainStyledAttributes(attrs,
                androidx.appcompat.R.styleable.AppCompatSeekBar, defStyleAttr, 0);
        try {
            Drawable drawable = a.getDrawable(androidx.appcompat.R.styleable.AppCompatSeekBar_tickMark);
            // The old drawable is unhooked from the seek bar before the new one takes its place,
            // so it no longer asks the bar to redraw.
            if (tickMark != null) {
                tickMark.setCallback(null);
            }
            tickMark = drawable;
            if (drawable != null) {
                drawable.setCallback(seekBar);
                drawable.setLayoutDirection(seekBar.getLayoutDirection());
                if (drawable.isStateful()) {
                    drawable.setState(seekBar.getDrawableState());
                }
            }
            seekBar.invalidate();
        } finally {
            a.recycle();
        }
    }

    public final void drawTickMarks(Canvas canvas) {
        int count = seekBar.getMax();
        // A max of 0 or 1 leaves no inner steps to mark, so nothing is drawn.
        if (tickMark == null || count <= 1) {
            return;
        }
        int w = tickMark.getIntrinsicWidth();
        int h = tickMark.getIntrinsicHeight();
        // A negative intrinsic size means the drawable has none, so half-size 1 is used, giving a
        // 2 by 2 box centred on the origin.
        int halfW = w >= 0 ? w / 2 : 1;
        int halfH = h >= 0 ? h / 2 : 1;
        tickMark.setBounds(-halfW, -halfH, halfW, halfH);
        // Example: width 200, paddings 10 and 10, max 4 gives spacing 45, so the loop draws 5
        // ticks at x 10, 55, 100, 145 and 190, all at mid height.
        float spacing = (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) / (float) count;
        int saveCount = canvas.save();
        canvas.translate(seekBar.getPaddingLeft(), seekBar.getHeight() / 2f);
        for (int i = 0; i <= count; i++) {
            tickMark.draw(canvas);
            canvas.translate(spacing, 0);
        }
        canvas.restoreToCount(saveCount);
    }
}
