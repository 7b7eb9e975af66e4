package app.core;

import android.content.DialogInterface;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.velvetro.eye.trustcircle.TrustCirclePerson;
import com.velvetro.eye.trustcircle.TrustCircleSetup;

/**
 * The answer to whether an e-mail has an account. With one, the form's person is sent to the
 * server (TrustCircleTask2 kind 0) and run() closes the form on the UI thread; without one, the
 * e-mail is remembered in statusText and "not found" is shown.
 */
public final class EmailCheckCallback implements OnCompleteListener, Runnable {
    public final TrustCircleSetup setup;
    public final DialogInterface dialog;
    public final String email;
    public final boolean adding;
    public final TrustCirclePerson person;

    public EmailCheckCallback(TrustCircleSetup setup, DialogInterface dialog, String email, boolean adding, TrustCirclePerson person) {
        this.setup = setup;
        this.dialog = dialog;
        this.email = email;
        this.adding = adding;
        this.person = person;
    }

    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful() || task.getResult() == null) {
            setup.runOnUiThread(new TrustCircleDialogAction(setup, dialog, 3));
            return;
        }
        if (((SignInMethodQueryResult) task.getResult()).getSignInMethods().isEmpty()) {
            setup.statusText = email;
            setup.runOnUiThread(new TrustCircleDialogAction(setup, dialog, 2));
            return;
        }
        String privilege = setup.firstCheckBox.isChecked() ? "full_access" : "limited_access";
        TrustCirclePerson entered = new TrustCirclePerson(email, setup.nameInput.getText().toString().trim(), privilege);
        setup.runOnUiThread(this);
        if (setup.executor != null && !setup.executor.isShutdown()) {
            // The edited person stays the one the list entry is looked up by.
            setup.executor.execute(new TrustCircleTask2(setup, entered, adding, person != null ? person : entered));
        }
    }

    @Override
    public final void run() {
        dialog.dismiss();
        if (setup.addPersonFragment != null) {
            setup.addPersonFragment.dismissAllowingStateLoss();
        }
        if (!setup.isFinishing()) {
            new TrustCircleTask(setup, 7).run();
        }
    }
}
