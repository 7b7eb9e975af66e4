package app.core;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import com.velvetro.eye.authentication.EmailSignInActivity;
import com.velvetro.eye.authentication.EmailSignUpActivity;

/**
 * Watches the e-mail field of the sign-in (mode 0) or sign-up (any other mode) screen: once typing
 * pauses, it asks whether the address has an account. The sign-in screen then warns of an unknown
 * address, the sign-up screen of one already taken (CallbackHandler 5 and 6 take the answers).
 */
public final class EmailCheckState implements TextWatcher, Runnable {
    public static final long DELAY_MILLIS = 700;
    public final BaseActivity target;
    public final int mode;

    public EmailCheckState(BaseActivity target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        Handler handler = mode == 0 ? ((EmailSignInActivity) target).handler : ((EmailSignUpActivity) target).mainHandler;
        if (handler == null || target.isFinishing()) {
            return;
        }
        handler.removeCallbacks(this);
        handler.postDelayed(this, DELAY_MILLIS);
    }

    @Override
    public void run() {
        if (target.isFinishing()) {
            return;
        }
        if (mode == 0) {
            new ActionRunner(this, 22).run();
            return;
        }
        EmailSignUpActivity activity = (EmailSignUpActivity) target;
        if (activity.emailField == null || activity.executor.isShutdown()) {
            return;
        }
        String email = AppUtils2.getNormalizedText(activity.emailField);
        if (AppUtils2.isValidEmail(email)) {
            activity.auth.fetchSignInMethodsForEmail(email).addOnCompleteListener(activity, new CallbackHandler(this, 6));
        }
    }
}
