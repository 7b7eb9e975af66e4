package app.core;

import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBarDrawerToggle;

/**
 * AppCompat's ActionBarDrawerToggle.Delegate under the names the app's classes implement: the
 * drawer toggle reads the up indicator, the navigation state and the themed context through it.
 */
public interface DrawerToggleDelegate extends ActionBarDrawerToggle.Delegate {
    Drawable getHomeAsUpIndicator();

    void setNavigationContentResId(int contentDescRes);

    boolean isActive();

    @Override
    default Drawable getThemeUpIndicator() {
        return getHomeAsUpIndicator();
    }

    @Override
    default void setActionBarDescription(int contentDescRes) {
        setNavigationContentResId(contentDescRes);
    }

    @Override
    default boolean isNavigationVisible() {
        return isActive();
    }
}
