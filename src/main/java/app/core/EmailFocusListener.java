/*
 * Checks an email field when it loses focus and shows the invalid-email message for a non-empty,
 * invalid address.
 */
package app.core;

import android.view.View;

import com.velvetro.eye.R;
import com.velvetro.eye.authentication.EmailSignInActivity;
import com.velvetro.eye.authentication.EmailSignUpActivity;

import java.util.Locale;

public final class EmailFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final BaseActivity owner;

    public EmailFocusListener(BaseActivity y, int i) {
        this.mode = i;
        this.owner = y;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // Mode 0 serves sign-in and lowercases the text with the English locale before checking.
        // Any other mode serves sign-up, checks the trimmed text as typed, and does nothing once
        // the activity is finishing.
        switch (this.mode) {
            case 0:
                EmailSignInActivity activity = (EmailSignInActivity) this.owner;
                if (!z) {
                    if (activity.emailField.getText().toString().trim().length() > 0 && !AppUtils2.isValidEmail(activity.emailField.getText().toString().toLowerCase(Locale.ENGLISH).trim())) {
                        // The error is only shown here; nothing in this listener hides it again.
                        activity.errorMessage.setText(activity.getResources().getString(R.string.invalid_email));
                        activity.errorMessage.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                return;
            default:
                EmailSignUpActivity activity2 = (EmailSignUpActivity) this.owner;
                if (!activity2.isFinishing() && !z) {
                    if (activity2.emailField.getText().toString().trim().length() > 0 && !AppUtils2.isValidEmail(activity2.emailField.getText().toString().trim())) {
                        activity2.errorMessage.setText(activity2.getResources().getString(R.string.invalid_email));
                        activity2.errorMessage.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
