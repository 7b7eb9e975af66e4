package app.core;

import android.view.View;

import com.velvetro.eye.authentication.EmailSignUpActivity;

/**
 * A sign-up form step posted to the UI thread; 1: the typed address already has an account, which
 * the form's message says.
 */
public final class EnableInputsTask implements Runnable {
    public final EmailCheckState state;
    public final int tag;

    public EnableInputsTask(EmailCheckState state, int tag) {
        this.state = state;
        this.tag = tag;
    }

    @Override
    public void run() {
        switch (tag) {
            case 1: {
                EmailSignUpActivity activity = (EmailSignUpActivity) state.target;
                if (activity.isFinishing() || activity.errorMessage == null) {
                    return;
                }
                activity.errorMessage.setText("Email already exists. Please Sign In");
                activity.errorMessage.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
