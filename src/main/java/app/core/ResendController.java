package app.core;

import com.velvetro.eye.authentication.VerifyEmailActivity;

/** One request for a new verification code of the e-mail verification screen. */
public final class ResendController {
    public final VerifyEmailActivity activity;

    public ResendController(VerifyEmailActivity activity) {
        this.activity = activity;
    }

    /** The server's answer (on a worker thread): a sent code starts the timer again. */
    public final void onSent(boolean sent) {
        if (activity.handler != null) {
            activity.handler.post(new DelayedTask2(this, sent ? 0 : 1));
        }
    }
}
