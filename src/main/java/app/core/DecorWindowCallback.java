package app.core;

import android.view.View;
import android.view.Window;

public final class DecorWindowCallback implements MenuCallback, ModelFactory {
  public final PopupHost host;

  public DecorWindowCallback(PopupHost host) {
    this.host = host;
  }

  @Override
  public void onMenuClosed(MenuBuilder menu, boolean allMenusAreClosing) {
    // Forwarded whatever the value of allMenusAreClosing.
    host.closeMenu(menu);
  }

  @Override
  public boolean onMenuOpenRequested(MenuBuilder menu) {
    Window.Callback cb = host.getWindowCallback();
    if (cb != null) {
      // 108: feature id of the support action bar
      cb.onMenuOpened(108, menu);
    }
    // Reports the request as handled even when there is no window callback.
    return true;
  }

  @Override
  public WindowInsetsWrapper onApplyWindowInsets(View v, WindowInsetsWrapper insets) {
    int top = insets.getTop();
    int newTop = host.computeTopInset(insets, null);
    // Rebuilds the insets only when the top changes; left, right and bottom are copied unchanged.
    if (top != newTop) {
      insets =
          insets.replaceInsets(
              insets.getLeft(), newTop, insets.getRight(), insets.getBottom());
    }
    return ViewUtils.applyInsets(v, insets);
  }
}
