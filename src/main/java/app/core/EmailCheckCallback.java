package app.core;

import android.content.DialogInterface;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.velvetro.eye.trustcircle.TrustCirclePerson;
import com.velvetro.eye.trustcircle.TrustCircleSetup;

/**
 * Checks of an e-mail; kind picks which. Kind 0, the trust circle's add/edit form: onComplete
 * gets whether the e-mail has an account. With one, the form's person is sent to the server
 * (TrustCircleTask2 kind 0) and run() closes the form on the UI thread; without one, the e-mail is
 * remembered in statusText and "not found" is shown.
 */
public final class EmailCheckCallback implements OnCompleteListener, Runnable {
    public final int kind;
    public final Object target;
    public final Object dialog;
    public final Object email;
    public final Object flag;
    public final Object person;

    public EmailCheckCallback(TrustCircleSetup setup, DialogInterface dialog, String email, boolean adding, TrustCirclePerson person) {
        this.kind = 0;
        this.target = setup;
        this.dialog = dialog;
        this.email = email;
        this.flag = adding;
        this.person = person;
    }

    @Override
    public final void onComplete(Task task) {
        TrustCircleSetup setup = (TrustCircleSetup) target;
        DialogInterface progress = (DialogInterface) dialog;
        if (!task.isSuccessful() || task.getResult() == null) {
            setup.runOnUiThread(new TrustCircleDialogAction(setup, progress, 3));
            return;
        }
        if (((SignInMethodQueryResult) task.getResult()).getSignInMethods().isEmpty()) {
            setup.statusText = (String) email;
            setup.runOnUiThread(new TrustCircleDialogAction(setup, progress, 2));
            return;
        }
        String privilege = setup.firstCheckBox.isChecked() ? "full_access" : "limited_access";
        TrustCirclePerson entered = new TrustCirclePerson((String) email, setup.nameInput.getText().toString().trim(), privilege);
        setup.runOnUiThread(this);
        if (setup.executor != null && !setup.executor.isShutdown()) {
            // The edited person stays the one the list entry is looked up by.
            setup.executor.execute(new TrustCircleTask2(setup, entered, (Boolean) flag,
                    person != null ? (TrustCirclePerson) person : entered));
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                TrustCircleSetup setup = (TrustCircleSetup) target;
                ((DialogInterface) dialog).dismiss();
                if (setup.addPersonFragment != null) {
                    setup.addPersonFragment.dismissAllowingStateLoss();
                }
                if (!setup.isFinishing()) {
                    new TrustCircleTask(setup, 7).run();
                }
                return;
            }
        }
    }
}
