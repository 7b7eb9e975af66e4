/*
 * Maps the five calls of ActionBarDrawerToggle.Delegate one to one onto five abstract methods. An
 * activity implements only those methods, and the default methods forward each toggle request to
 * them unchanged.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBarDrawerToggle;

/**
 * What a drawer toggle asks of the activity's action bar: AppCompat's ActionBarDrawerToggle.Delegate,
 * under the names the app's copy uses.
 */
public interface ActionBarDelegate extends ActionBarDrawerToggle.Delegate {
    Context getActivityContext();

    void setUpIndicator(Drawable drawable, int contentDescription);

    boolean isHomeAsUpEnabled();

    Drawable getUpIndicator();

    void setHomeDescription(int contentDescription);

    /**
     * The toggle takes its theme from this context, and here that is the activity's own context
     * rather than a separate action bar context.
     */
    @Override
    default Context getActionBarThemedContext() {
        return getActivityContext();
    }

    @Override
    default void setActionBarUpIndicator(Drawable drawable, int contentDescription) {
        setUpIndicator(drawable, contentDescription);
    }

    @Override
    default boolean isNavigationVisible() {
        return isHomeAsUpEnabled();
    }

    @Override
    default Drawable getThemeUpIndicator() {
        return getUpIndicator();
    }

    @Override
    default void setActionBarDescription(int contentDescription) {
        setHomeDescription(contentDescription);
    }
}
