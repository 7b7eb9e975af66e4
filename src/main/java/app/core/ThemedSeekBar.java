/*
 * SeekBar that hands its tick marks to a SeekBarHelper loaded with the seekBarStyle attribute. The
 * constructor checks the AppCompat theme before building the helper. Drawable state changes and
 * state jumps are passed on to the tick mark, and each draw paints the tick marks after the normal
 * bar.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.ThemeUtils;

import com.velvetro.eye.R;

/**
 * A {@code SeekBar} whose tick marks are handled by a {@link SeekBarHelper}.
 */
public final class ThemedSeekBar extends SeekBar {
  public final SeekBarHelper helper;

  public ThemedSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs, R.attr.seekBarStyle);

    ThemeUtils.checkAppCompatTheme(this, getContext());

    helper = new SeekBarHelper(this);
    helper.loadAttributes(attrs, R.attr.seekBarStyle);
  }

  @Override
  public final void drawableStateChanged() {
    super.drawableStateChanged();

    // Moves the tick mark to the view's drawable state.
    SeekBarHelper helper = this.helper;
    Drawable tickMark = helper.tickMark;
    // setState returns true only when the drawable's appearance changed, so a redraw is requested
    // only then.
    if (tickMark != null && tickMark.isStateful()
        && tickMark.setState(helper.seekBar.getDrawableState())) {
      helper.seekBar.invalidateDrawable(tickMark);
    }
  }

  @Override
  public final void jumpDrawablesToCurrentState() {
    super.jumpDrawablesToCurrentState();

    Drawable tickMark = helper.tickMark;
    if (tickMark != null) {
      tickMark.jumpToCurrentState();
    }
  }

  @Override
  public final synchronized void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Drawing after super places the tick marks above everything the superclass drew.
    helper.drawTickMarks(canvas);
  }
}
