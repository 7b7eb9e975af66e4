/*
 * Counts down a resend wait on one of two activities chosen by mode: 0 drives
 * ResetPasswordLinkSentActivity and any other value VerifyEmailActivity. The host is cast on each
 * callback, so a mismatched host throws ClassCastException. Each tick shows the remaining whole
 * seconds, and finishing makes resending available again.
 */
package app.core;

import android.os.CountDownTimer;
import android.text.util.Linkify;

import com.velvetro.eye.authentication.ResetPasswordLinkSentActivity;
import com.velvetro.eye.authentication.VerifyEmailActivity;

import java.util.regex.Pattern;

public final class ResendCountdownTimer extends CountDownTimer {

    public final BaseActivity host;
    public final int mode;

    /**
     * Creates a countdown timer that ticks once per second.
     *
     * @param millisInFuture The number of millis in the future from the call to {@link #start()}
     *                       until the countdown is done and {@link #onFinish()} is called.
     */
    public ResendCountdownTimer(BaseActivity host, long millisInFuture, int mode) {
        // A 1000 ms interval makes onTick run about once per second.
        super(millisInFuture, 1000);
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onFinish() {
        switch (mode) {
            case 0:
                final ResetPasswordLinkSentActivity resetPasswordLinkSentActivity = (ResetPasswordLinkSentActivity) host;
                resetPasswordLinkSentActivity.resendDelayMillis = 60000;
                resetPasswordLinkSentActivity.messageView.setText("Resend Email");
                final Pattern pattern = Pattern.compile("Resend Email");
                // Turns the matched text into a link prefixed with the resend_email: scheme.
                Linkify.addLinks(resetPasswordLinkSentActivity.messageView, pattern, "resend_email:");
                break;

            default:
                final VerifyEmailActivity verifyEmailActivity = (VerifyEmailActivity) host;
                verifyEmailActivity.onResendAvailable();
                break;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (mode) {
            case 0:
                ResetPasswordLinkSentActivity resetPasswordLinkSentActivity = (ResetPasswordLinkSentActivity) host;
                // Integer division truncates: 59999 ms left shows "Resend email in: 59".
                resetPasswordLinkSentActivity.messageView.setText(new StringBuilder().append("Resend email in: ").append(millisUntilFinished / 1000L).toString());
                break;
            default:
                final VerifyEmailActivity activity = ((VerifyEmailActivity) host);
                // Skips the update once the activity is finishing or has no message view.
                if (!activity.isFinishing() && activity.messageView != null)
                    activity.messageView.setText(new StringBuilder().append("Resend code in: ").append(millisUntilFinished / 1000L));
                break;
        }
    }
}
