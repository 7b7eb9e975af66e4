package core;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;

import app.core.ErrorLogger;

/**
 * Completion of the camera screen's forced ID-token refresh (kind 24): an account that can no
 * longer refresh its token has been revoked, and is signed out.
 */
public final class CompletionListener implements OnCompleteListener<GetTokenResult> {
    public final int kind;

    public CompletionListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task<GetTokenResult> task) {
        if (!task.isSuccessful()) {
            Exception e = task.getException();
            if (e != null) {
                ErrorLogger.log(e, e);
            }
            FirebaseAuth.getInstance().signOut();
        }
    }
}
