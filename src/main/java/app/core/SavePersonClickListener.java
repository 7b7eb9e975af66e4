package app.core;

import android.view.View;

import com.velvetro.eye.trustcircle.TrustCirclePerson;
import com.velvetro.eye.trustcircle.TrustCircleSetup;

/**
 * The form's save button: a valid e-mail and a name go to the account check on the screen's
 * executor, with the progress dialog up meanwhile.
 */
public final class SavePersonClickListener implements View.OnClickListener {
    public final TrustCircleSetup setup;
    public final boolean editing;
    public final TrustCirclePerson person;

    public SavePersonClickListener(TrustCircleSetup setup, boolean editing, TrustCirclePerson person) {
        this.setup = setup;
        this.editing = editing;
        this.person = person;
    }

    @Override
    public final void onClick(View view) {
        String email = AppUtils2.getNormalizedText(setup.emailInput);
        if (!AppUtils2.isValidEmail(email)) {
            setup.showDialog("ERROR", "Please enter a valid email address");
            return;
        }
        if (setup.nameInput.getText() == null || setup.nameInput.getText().toString().trim().isEmpty()) {
            setup.showDialog("ERROR", "Please enter a name");
            return;
        }
        if (setup.executor == null || setup.executor.isShutdown()) {
            return;
        }
        setup.progressDialog.setMessage("Checking account...");
        setup.progressDialog.setCancelable(false);
        setup.progressDialog.show();
        // The task's flag is true for a new account: only then is the e-mail checked against
        // the circle and an invitation sent.
        setup.executor.execute(new TrustCircleTask2(setup.progressDialog, person, setup, !editing));
    }
}
