package app.core;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/** Sends an alert e-mail for a camera through the backend, with a fresh ID token of the account. */
public final class RequestSender {
    private RequestSender() {
    }

    /** Signed out, nothing is sent. */
    public static void send(ShutdownHolder request, String cameraId) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        user.getIdToken(true).addOnCompleteListener(new MultiCallback(cameraId, 0, request));
    }
}
