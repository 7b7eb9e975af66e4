// Stand-in for Material's MaterialPickerOnPositiveButtonClickListener, for the copy
// SelectionClickListener (the date picker's confirm button), which reads the selection itself and
// calls this without it.
package app.core;

public interface SelectableItem {
    void onPositiveButtonClick();
}
