/*
 * Click listener for a SelectionController dialog, where kind picks the role: 0 confirms, 1
 * cancels, and any other value toggles the header input mode. Confirm and cancel notify their
 * registered listeners before dismissing.
 */
package app.core;

import android.view.View;

import java.util.Iterator;

public final class SelectionClickListener implements View.OnClickListener
{
    public final int kind;
    public final SelectionController controller;
    public SelectionClickListener(final SelectionController controller, final int kind)
    {
        this.kind = kind;
        this.controller = controller;
    }
    @Override
    public final void onClick(final View view)
    {
        switch (kind) {
            case 0:
                // Each positive listener is cast to SelectableItem, so a listener of any other
                // type throws ClassCastException.
                for (final Object listener : controller.onPositiveButtonClickListeners) {
                    controller.getDateSelector().getSelection();
                    ((SelectableItem)listener).onPositiveButtonClick();
                }
                // Dismissal runs only after every listener has been notified.
                controller.dismissInternal(false, false);
                break;
            case 1:
                final Iterator iterator = controller.onNegativeButtonClickListeners.iterator();
                while (iterator.hasNext()){
                    ((View.OnClickListener)iterator.next()).onClick(view);
                }
                controller.dismissInternal(false, false);
                break;
            default:
                // Confirm is enabled only for a complete selection; the toggle's content
                // description is then updated and the picker fragment restarted.
                controller.confirmButton.setEnabled(controller.getDateSelector().isSelectionComplete());
                controller.headerToggleButton.toggle();
                controller.updateToggleContentDescription(controller.headerToggleButton);
                controller.startPickerFragment();
                break;
        }
    }
}
