/*
 * The Material builder, except that the message, icon, cancelability and the cancel and dismiss
 * listeners wait in params and are copied onto it in create(). Title, buttons, view and choice
 * items go straight to the parent. Each setter returns this builder, so chained calls keep this
 * subclass type. show() keeps the dialog it built so that close() can dismiss it later.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The app's Material alert dialog builder. Callers set the message, icon, cancelability and
 * listeners either through the setters or directly on params; create() applies params.
 */
public class AlertDialogBuilder extends MaterialAlertDialogBuilder {
    /**
     * Read only by create(), so changing params afterwards does not reach a dialog that is already
     * built.
     */
    public final AlertParams params = new AlertParams();
    /**
     * Remains set after the dialog closes, until the next show() replaces it.
     */
    private AlertDialog shown;

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public AlertDialog create() {
        super.setMessage(params.message);
        // An iconId of 0 leaves the icon unset.
        if (params.iconId != 0) {
            super.setIcon(params.iconId);
        }
        // params.cancelable starts true, so the dialog is cancelable unless setCancelable(false)
        // ran first.
        super.setCancelable(params.cancelable);
        super.setOnCancelListener(params.onCancelListener);
        super.setOnDismissListener(params.onDismissListener);
        return super.create();
    }

    /** Shows the dialog and keeps it for close(). */
    @Override
    public AlertDialog show() {
        // The parent's show() calls create(), so params are applied before the dialog appears.
        shown = super.show();
        return shown;
    }

    /** Dismisses the dialog this builder last showed, if any. */
    public void close() {
        if (shown != null) {
            shown.dismiss();
        }
    }

    @Override
    public AlertDialogBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public AlertDialogBuilder setTitle(int titleId) {
        super.setTitle(titleId);
        return this;
    }

    @Override
    public AlertDialogBuilder setMessage(CharSequence message) {
        params.message = message;
        return this;
    }

    @Override
    public AlertDialogBuilder setMessage(int messageId) {
        // The resource is resolved at once with the builder's context, so the text is fixed when
        // it is set.
        params.message = getContext().getText(messageId);
        return this;
    }

    @Override
    public AlertDialogBuilder setIcon(int iconId) {
        params.iconId = iconId;
        return this;
    }

    @Override
    public AlertDialogBuilder setCancelable(boolean cancelable) {
        params.cancelable = cancelable;
        return this;
    }

    @Override
    public AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        params.onCancelListener = listener;
        return this;
    }

    @Override
    public AlertDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        params.onDismissListener = listener;
        return this;
    }

    @Override
    public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        // Buttons go to the parent at once; only the fields held in params wait for create().
        super.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public AlertDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNeutralButton(text, listener);
        return this;
    }

    @Override
    public AlertDialogBuilder setView(View view) {
        super.setView(view);
        return this;
    }

    @Override
    public AlertDialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        super.setSingleChoiceItems(items, checkedItem, listener);
        return this;
    }
}
