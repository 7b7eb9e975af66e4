/*
 * Routes a list-item click to one of two handlers, chosen by type. Type 0 forwards the position to
 * the alert's click listener together with the host dialog. Any other type selects the position in
 * a spinner popup, forwards the click and closes the popup.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SpinnerPopup;

public final class ItemClickRouter implements AdapterView.OnItemClickListener {

    public final Object source;
    public final int type;
    public final Object owner;

    @Override
    public void onItemClick(final AdapterView adapterView, final View view, final int n, final long n2) {
        switch(type) {
            case 0: {
                ((AlertParams) owner).clickListener.onClick(((DialogHost2) source).dialog, n);
                if(!((AlertParams) owner).dismissOnClick) {
                    ((DialogHost2) source).dialog.dismiss();
                }
                return;
            }
            default: {
                final SpinnerPopup popup = (SpinnerPopup) owner;
                popup.spinner.setSelection(n);
                // Forwards the click only when a listener is registered, passing the adapter's id
                // for that position.
                if(popup.spinner.getOnItemClickListener() != null) {
                    popup.spinner.performItemClick(view, n, popup.adapter.getItemId(n));
                }
                popup.dismiss();
                return;
            }
        }
    }

    public ItemClickRouter(final int type, final Object owner, final Object source) {
        this.type = type;
        this.owner = owner;
        this.source = source;
    }
}
