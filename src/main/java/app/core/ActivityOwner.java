package app.core;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The clear-text end icon of a text field: it shows while the field has focus and holds text.
 * A FocusChangeDispatcher of kind 1 on the field's edit text updates it.
 */
public final class ActivityOwner {
    public final TextInputLayout textInputLayout;

    public ActivityOwner(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }

    /** Whether the owner's clear icon should show: its edit text has focus and is not empty. */
    public static boolean findOwner(ActivityOwner owner) {
        EditText editText = owner.textInputLayout.getEditText();
        return editText != null && editText.hasFocus() && editText.getText().length() > 0;
    }

    /** Shows or hides the clear icon. */
    public void dispatchFocus(boolean visible) {
        textInputLayout.setEndIconVisible(visible);
    }
}
