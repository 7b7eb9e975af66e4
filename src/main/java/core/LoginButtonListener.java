package core;

import android.content.Intent;
import android.view.View;

import com.velvetro.eye.authentication.EmailSignInActivity;
import com.velvetro.eye.authentication.LoginActivity;
import com.velvetro.eye.authentication.QRCodeSignIn;

/**
 * The sign-in screen's buttons: 0 opens the e-mail sign-in, 1 the QR code sign-in, and any other
 * button starts the Google sign-in, whose result comes back to onActivityResult with code 111.
 */
public final class LoginButtonListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final int button;

    public LoginButtonListener(LoginActivity activity, int button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        switch (button) {
            case 0:
                activity.startActivity(new Intent(activity.getBaseContext(), EmailSignInActivity.class));
                activity.supportFinishAfterTransition();
                break;
            case 1:
                activity.startActivity(new Intent(activity.getBaseContext(), QRCodeSignIn.class));
                activity.supportFinishAfterTransition();
                break;
            default:
                if (activity.googleSignInClient == null) return;
                activity.googleButton.setEnabled(false);
                activity.loadingBar.show();
                activity.startActivityForResult(activity.googleSignInClient.getSignInIntent(), 111);
                break;
        }
    }
}
