// Stand-in for Material's MaterialDatePicker (a final class whose listener sets, date selector,
// buttons and picker switching are private), for the copy SelectionClickListener, its confirm,
// cancel and header-toggle listeners: a dialog fragment holding those, that shows the picker handed
// in for the input mode the header toggle is in.
package app.core;

import android.view.View;
import android.widget.Button;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.google.android.material.datepicker.DateSelector;
import com.google.android.material.internal.CheckableImageButton;

import java.util.LinkedHashSet;

public class SelectionController extends DialogFragment {
    public final LinkedHashSet<SelectableItem> onPositiveButtonClickListeners = new LinkedHashSet<>();
    public final LinkedHashSet<View.OnClickListener> onNegativeButtonClickListeners = new LinkedHashSet<>();
    public DateSelector<?> dateSelector;
    public Button confirmButton;
    public CheckableImageButton headerToggleButton;
    /** The frame the picker goes in; the toggle checked means text input. */
    public int pickerFrameId;
    public Fragment calendarPicker;
    public Fragment textInputPicker;

    public DateSelector<?> getDateSelector() {
        return dateSelector;
    }

    /** From onDismiss the dialog is already closing, and DialogFragment ignores a second dismiss. */
    public void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    /** The toggle describes the mode it switches to. */
    public void updateToggleContentDescription(CheckableImageButton toggle) {
        toggle.setContentDescription(toggle.getContext().getString(toggle.isChecked()
                ? com.google.android.material.R.string.mtrl_picker_toggle_to_calendar_input_mode
                : com.google.android.material.R.string.mtrl_picker_toggle_to_text_input_mode));
    }

    public void startPickerFragment() {
        Fragment picker = headerToggleButton.isChecked() ? textInputPicker : calendarPicker;
        getChildFragmentManager().beginTransaction().replace(pickerFrameId, picker).commitNow();
    }
}
