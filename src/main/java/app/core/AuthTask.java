package app.core;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.internal.firebase_auth_api.zzqe;
import com.google.android.gms.internal.firebase_auth_api.zzts;
import com.google.android.gms.internal.firebase_auth_api.zztt;
import com.google.android.gms.internal.firebase_auth_api.zzus;
import com.google.android.gms.internal.firebase_auth_api.zzvv;
import com.google.android.gms.internal.firebase_auth_api.zzwh;
import com.google.android.gms.internal.firebase_auth_api.zzwq;
import com.google.android.gms.internal.firebase_auth_api.zzxb;
import com.google.android.gms.internal.firebase_auth_api.zzxs;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;

/**
 * One call of the auth backend: dispatch sends its request through the client, the client answers
 * through target, and execute turns the answer into the task's result (complete) or failure
 * (fail). The answer's parts are kept in tokenHolder, sessionId and accountInfo, and the caller
 * sets apiKey (the app), currentUser and callback (told of new tokens) before dispatching.
 */
public abstract class AuthTask {
    public final int kind;
    public FirebaseApp apiKey;
    public FirebaseUser currentUser;
    public Object callback;
    public zzwq tokenHolder;
    public zzxs sessionId;
    public zzwh accountInfo;
    public Object response;
    public zzus callTracker;
    public final zzts target = new zzts() {
        @Override
        public void zzh(Status status) {
            fail(status);
        }

        @Override
        public void zzc(zzvv answer) {
            response = answer;
            execute();
        }

        @Override
        public void zzj(zzxb answer) {
            response = answer;
            execute();
        }

        @Override
        public void zzf(zzqe pendingSecondFactor) {
            // 17078: the sign-in needs a second factor.
            fail(new Status(17078));
        }

        @Override
        public void zzg(Status status, PhoneAuthCredential credential) {
            fail(status);
        }

        @Override
        public void zzd() {
            complete(null);
        }
    };

    public AuthTask(int kind) {
        this.kind = kind;
    }

    public abstract void execute();

    public abstract void dispatch(TaskCompletionSource result, zztt client);

    public abstract String getOperationName();

    public final void complete(Object result) {
        callTracker.result.trySetResult(result);
    }

    public final void fail(Status status) {
        callTracker.result.trySetException(new ApiException(status));
    }
}
