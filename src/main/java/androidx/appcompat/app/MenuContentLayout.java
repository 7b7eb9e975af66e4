/*
 * Hosts panel-menu content for the app-compat delegate: key events go to the delegate first and
 * reach the children only if it declines them, and a press landing outside the view closes the
 * panel.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.ContentFrameLayout;

public final class MenuContentLayout extends ContentFrameLayout {

  public final AppCompatDelegateImpl menuHelper;

  public MenuContentLayout(AppCompatDelegateImpl menuHelper, Context context) {
    super(context, null);
    this.menuHelper = menuHelper;
  }

  @Override
  public final boolean dispatchKeyEvent(KeyEvent event) {
    return menuHelper.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
  }

  @Override
  public final boolean onInterceptTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Allows 5 pixels of slop on each side; with width 100, a press at x 105 stays inside
        // while x 106 closes the panel and consumes the touch.
        if (x < -5 || y < -5 || x > (getWidth() + 5) || y > (getHeight() + 5)) {
          menuHelper.closePanel(menuHelper.getPanelState(0, true), true);
          return true;
        }
    }
    return super.onInterceptTouchEvent(event);
  }

  @Override
  public final void setBackgroundResource(int resId) {
    setBackgroundDrawable(AppCompatResources.getDrawable(getContext(), resId));
  }
}
