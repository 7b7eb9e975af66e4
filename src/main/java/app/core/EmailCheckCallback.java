package app.core;

import android.content.DialogInterface;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.velvetro.eye.monitoring.VideoManagerService;
import com.velvetro.eye.trustcircle.TrustCirclePerson;
import com.velvetro.eye.trustcircle.TrustCircleSetup;

/**
 * Checks of an e-mail; kind picks which. Kind 0, the trust circle's add/edit form: onComplete
 * gets whether the e-mail has an account. With one, the form's person is sent to the server
 * (TrustCircleTask2 kind 0) and run() closes the form on the UI thread; without one, the e-mail is
 * remembered in statusText and "not found" is shown.
 * Kind 1, the camera: a viewer asks to connect (onResult gets this camera's ID token). The owner
 * and the people of the trust circle get a peer connection, a lobby one (no media) when the
 * viewer only lists its cameras; the viewer's offer is then answered, or the viewer is pinged to
 * send one.
 */
public final class EmailCheckCallback implements OnCompleteListener, Runnable, StringCallback {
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

    public EmailCheckCallback(VideoManagerService service, String viewerId, boolean inLobby, String viewerEmail, String viewerSdp) {
        this.kind = 1;
        this.target = service;
        this.dialog = viewerId;
        this.flag = inLobby;
        this.email = viewerEmail;
        this.person = viewerSdp;
    }

    @Override
    public final void onResult(String idToken) {
        VideoManagerService service = (VideoManagerService) target;
        String viewerId = (String) dialog;
        String viewerEmail = (String) email;
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (idToken == null || user == null || service.stopped) {
            return;
        }
        boolean allowed = viewerEmail.equalsIgnoreCase(user.getEmail()) || service.findPersonName(viewerEmail) != null;
        if (!allowed) {
            // Someone just added may be missing from the copy held here.
            service.requestTrustCircleSync();
            return;
        }
        try {
            RtcConnection previous = service.peerConnections.get(viewerId);
            if (previous != null) {
                service.closePeer(previous);
            }
            RtcConnection connection = service.createPeer(viewerId, viewerEmail, (Boolean) flag, RtcConfigs.create(idToken, false));
            if (connection == null) {
                return;
            }
            service.peerConnections.put(viewerId, connection);
            service.handleOfferOrPing(connection, (String) person);
        } catch (Exception e) {
            ErrorLogger.log(e, e);
        }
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
