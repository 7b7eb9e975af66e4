package app.core;

import android.text.Editable;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

public final class ExposedDropdownWatcher extends SimpleTextWatcher {

    public final int mode;
    public final IconDelegate owner;

    public ExposedDropdownWatcher(final IconDelegate owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        // Other modes do nothing before a text change.
        switch (this.mode) {
            case 1: {
                final ToggleIconDelegate delegate = (ToggleIconDelegate) owner;
                // The icon is checked exactly when the delegate is not hidden.
                delegate.iconView.setChecked(!ToggleIconDelegate.isHidden(delegate));
                break;
            }
        }
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        switch (this.mode) {
            case 0: {
                final EditText editText = ((DropdownIconDelegate) this.owner).inputLayout.getEditText();
                // Only an AutoCompleteTextView is accepted; any other field fails at the first
                // text change.
                if (!(editText instanceof AutoCompleteTextView)) {
                    throw new RuntimeException("EditText needs to be an AutoCompleteTextView if an Exposed Dropdown Menu is being used.");
                }
                final AutoCompleteTextView dropdown = (AutoCompleteTextView)editText;
                // With touch exploration on, an editable field without icon focus closes its list.
                if (((DropdownIconDelegate) this.owner).accessibilityManager.isTouchExplorationEnabled() && dropdown.getKeyListener() != null && !((DropdownIconDelegate) owner).iconView.hasFocus()) {
                    dropdown.dismissDropDown();
                }
                // Posted so it runs after the current text change has finished.
                dropdown.post(new TaggedRunnable(4, this, dropdown));
                break;
            }
        }
    }
}
