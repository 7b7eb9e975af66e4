package app.core;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * An accessibility action's command on a view: AndroidX's AccessibilityViewCommand, under the name
 * the app's copy uses. True when the action was performed.
 */
public interface ViewEventListener extends AccessibilityViewCommand {
    boolean handleViewSelection(View view);

    @Override
    default boolean perform(View view, CommandArguments arguments) {
        return handleViewSelection(view);
    }
}
