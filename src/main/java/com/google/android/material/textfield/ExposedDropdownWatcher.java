package com.google.android.material.textfield;

import android.content.Context;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import app.core.SimpleTextWatcher;

public final class ExposedDropdownWatcher extends SimpleTextWatcher {

    public final int mode;
    public final EndIconDelegate owner;

    public ExposedDropdownWatcher(final EndIconDelegate owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        // Other modes do nothing before a text change.
        switch (this.mode) {
            case 1: {
                final PasswordToggleEndIconDelegate delegate = (PasswordToggleEndIconDelegate) owner;
                // The icon is checked exactly when the delegate is not hidden.
                delegate.endIconView.setChecked(!hasPasswordTransformation(delegate));
                break;
            }
        }
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        switch (this.mode) {
            case 0: {
                final EditText editText = this.owner.textInputLayout.getEditText();
                // Only an AutoCompleteTextView is accepted; any other field fails at the first
                // text change.
                if (!(editText instanceof AutoCompleteTextView)) {
                    throw new RuntimeException("EditText needs to be an AutoCompleteTextView if an Exposed Dropdown Menu is being used.");
                }
                final AutoCompleteTextView dropdown = (AutoCompleteTextView)editText;
                // With touch exploration on, an editable field without icon focus closes its list.
                if (accessibilityManager(this.owner).isTouchExplorationEnabled() && dropdown.getKeyListener() != null && !owner.endIconView.hasFocus()) {
                    dropdown.dismissDropDown();
                }
                // Posted so it runs after the current text change has finished.
                // Left out: the posted runnable sets DropdownMenuEndIconDelegate's private checked
                // state (setEndIconChecked, dropdownPopupDirty), which has no public equivalent.
                throw new UnsupportedOperationException("DropdownMenuEndIconDelegate's private end-icon state");
            }
        }
    }

    /**
     * PasswordToggleEndIconDelegate's private hasPasswordTransformation: the field's text is hidden
     * by a password transformation.
     */
    private static boolean hasPasswordTransformation(final EndIconDelegate delegate) {
        final EditText editText = delegate.textInputLayout.getEditText();
        return editText != null && editText.getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    /**
     * DropdownMenuEndIconDelegate's private accessibilityManager: the accessibility service of the
     * delegate's context, which is what its initialize() stores.
     */
    private static AccessibilityManager accessibilityManager(final EndIconDelegate delegate) {
        return (AccessibilityManager) delegate.context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }
}
