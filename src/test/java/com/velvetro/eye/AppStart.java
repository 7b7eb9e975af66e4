/*
 * Starts the app's launcher activity in Robolectric's host and prints what it shows. The output
 * covers the visible view tree, with each view's class, resource id and text, and then the
 * activity it starts next.
 */
package com.velvetro.eye;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The app's start in its host (mvn -Pstart test): Robolectric creates the Application, then the launcher. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Class<? extends Activity> launcher;
        try {
            // The launcher is looked up by name, so this test still compiles without
            // WelcomeActivity in the build; it then prints a note and returns without failing.
            launcher = Class.forName("com.velvetro.eye.WelcomeActivity").asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("The app can't start yet: WelcomeActivity is not in the build (the whole-tree check shows why).");
            return;
        }
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        System.out.println("Showing: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
        // Only the first pending start is read; none prints as nothing.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        System.out.println("Starts next: " + (next == null ? "nothing" : next.getComponent()));
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // For example, a TextView with id title and text Hi prints as TextView #title "Hi"; a view
        // with no id gets no id part.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            // Each level deeper adds two spaces to the indent.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
