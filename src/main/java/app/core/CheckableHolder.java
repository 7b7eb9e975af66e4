package app.core;

import android.view.View;
import android.widget.Checkable;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The drop-down arrow end icon of a drop-down menu field: the arrow is checked (turned) while the
 * list is open; toggleActive is the field's flag beside it. A FocusChangeDispatcher of kind 2 on
 * the field's edit text activates the icon with focus and clears both when focus leaves.
 */
public final class CheckableHolder {
    public final TextInputLayout endIconLayout;
    public boolean toggleActive;
    public boolean checked;

    public CheckableHolder(TextInputLayout endIconLayout) {
        this.endIconLayout = endIconLayout;
    }

    /** Checks or unchecks the arrow icon. */
    public void setToggleActive(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        View icon = endIconLayout.findViewById(com.google.android.material.R.id.text_input_end_icon);
        if (icon instanceof Checkable) {
            ((Checkable) icon).setChecked(checked);
        }
    }
}
