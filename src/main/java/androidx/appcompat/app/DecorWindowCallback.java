/*
 * Connects an AppCompatDelegateImpl to menu presenter events and to window inset dispatch. Closing
 * a menu goes to the host's checkCloseActionMenu, and opening a submenu is reported to the host's
 * window callback as a menu opened on feature 108. During inset dispatch the host's status guard
 * may change the top system inset before the default view handling runs.
 */
package androidx.appcompat.app;

import android.view.View;
import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class DecorWindowCallback implements MenuPresenter.Callback, OnApplyWindowInsetsListener {
  public final AppCompatDelegateImpl host;

  public DecorWindowCallback(AppCompatDelegateImpl host) {
    this.host = host;
  }

  @Override
  public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
    host.checkCloseActionMenu(menu);
  }

  @Override
  public boolean onOpenSubMenu(MenuBuilder menu) {
    Window.Callback cb = host.getWindowCallback();
    if (cb != null) {
      // 108: feature id of the support action bar
      cb.onMenuOpened(108, menu);
    }
    // Returns true even when no window callback exists, so the presenter always treats the submenu
    // open as handled.
    return true;
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
    int top = insets.getSystemWindowInsetTop();
    int newTop = host.updateStatusGuard(insets, null);
    // Insets are rebuilt only when the guard changed the top value; left, right and bottom are
    // kept as received.
    if (top != newTop) {
      insets =
          insets.replaceSystemWindowInsets(
              insets.getSystemWindowInsetLeft(), newTop, insets.getSystemWindowInsetRight(),
              insets.getSystemWindowInsetBottom());
    }
    return ViewCompat.onApplyWindowInsets(v, insets);
  }
}
