package app.core;

import android.content.DialogInterface;
import android.view.View;

/**
 * What an alert dialog's list and content share: the dialog, and the scroll indicators that show
 * whether more content lies above or below.
 */
public final class DialogHost2 {
    public final DialogInterface dialog;

    public DialogHost2(DialogInterface dialog) {
        this.dialog = dialog;
    }

    /** Shows the top indicator while the view can scroll up and the bottom one while it can scroll down. */
    public static void syncScroll(View view, View upIndicator, View downIndicator) {
        if (upIndicator != null) {
            upIndicator.setVisibility(view.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
        }
        if (downIndicator != null) {
            downIndicator.setVisibility(view.canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
