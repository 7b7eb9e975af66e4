/*
 * Takes over the add-recipient dialog's positive button once the dialog is shown, replacing the
 * default click that would close it. A click normalises the typed text and shows an error for an
 * invalid address or one already listed, compared case-insensitively. Otherwise it dismisses
 * setup's progressDialog, appends the new Recipient, shows the progress bar and starts the test
 * send.
 */
package app.core;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.velvetro.eye.email.EmailRecipientsSetup;

/**
 * Gives the add-recipient dialog's ADD button its check, so that the dialog stays open on a bad
 * address: a valid new address joins the list and the list is saved.
 */
public final class RecipientDialogShowListener implements DialogInterface.OnShowListener, View.OnClickListener {
    public final EmailRecipientsSetup setup;
    public final EditText text;
    public final TextView error;

    public RecipientDialogShowListener(EmailRecipientsSetup setup, EditText text, TextView error) {
        this.setup = setup;
        this.text = text;
        this.error = error;
    }

    /**
     * Set here because an AlertDialog's buttons exist only once the dialog has been shown.
     */
    @Override
    public final void onShow(DialogInterface dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        String address = AppUtils2.getNormalizedText(text);
        if (!AppUtils2.isValidEmail(address)) {
            showError("Invalid email address");
            return;
        }
        for (Object recipient : setup.recipients) {
            if (((Recipient) recipient).address.equalsIgnoreCase(address)) {
                showError("This address is already a recipient");
                return;
            }
        }
        setup.progressDialog.dismiss();
        setup.recipients.add(new Recipient(address));
        ((LinearProgressIndicator) setup.binding.progressBar.second).show();
        setup.startTestSend();
    }

    private void showError(String message) {
        error.setText(message);
        // Alpha goes to 1 so the error text, whatever it was before, is fully visible.
        error.setAlpha(1.0f);
    }
}
