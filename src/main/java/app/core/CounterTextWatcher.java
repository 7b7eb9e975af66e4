/*
 * Only onTextChanged acts: the first edit to the address hides the error, and the other two
 * callbacks do nothing.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.velvetro.eye.email.EmailRecipientsSetup;

/** Hides the add-recipient dialog's error again as soon as the address is edited. */
public final class CounterTextWatcher implements TextWatcher {
    public final EmailRecipientsSetup setup;
    public final TextView error;

    public CounterTextWatcher(EmailRecipientsSetup setup, TextView error) {
        this.setup = setup;
        this.error = error;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Alpha 0 hides the error but keeps its space in the layout, so showing it again means
        // raising its alpha.
        error.setAlpha(0.0f);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
