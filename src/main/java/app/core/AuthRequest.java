/*
 * Builds one authentication call chosen by an integer operation code and runs it through the
 * AuthTask steps. Each constructor checks its arguments, passes a code to the superclass, fixes
 * operation and stores a typed request payload. dispatch installs a zzus tracker, then hands that
 * payload, cast back to the type the constructor stored, to the matching zztt client method.
 * execute turns the state the superclass holds into a result through complete or fail, and
 * getOperationName maps the same code to a readable name.
 */
package app.core;


import com.google.android.gms.tasks.TaskCompletionSource;
import android.text.TextUtils;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzal;
import com.google.android.gms.internal.firebase_auth_api.zznq;
import com.google.android.gms.internal.firebase_auth_api.zzny;
import com.google.android.gms.internal.firebase_auth_api.zzoa;
import com.google.android.gms.internal.firebase_auth_api.zzoe;
import com.google.android.gms.internal.firebase_auth_api.zzog;
import com.google.android.gms.internal.firebase_auth_api.zzoi;
import com.google.android.gms.internal.firebase_auth_api.zzok;
import com.google.android.gms.internal.firebase_auth_api.zzoo;
import com.google.android.gms.internal.firebase_auth_api.zzou;
import com.google.android.gms.internal.firebase_auth_api.zzpa;
import com.google.android.gms.internal.firebase_auth_api.zzpc;
import com.google.android.gms.internal.firebase_auth_api.zzpg;
import com.google.android.gms.internal.firebase_auth_api.zzpo;
import com.google.android.gms.internal.firebase_auth_api.zzps;
import com.google.android.gms.internal.firebase_auth_api.zzpy;
import com.google.android.gms.internal.firebase_auth_api.zzqa;
import com.google.android.gms.internal.firebase_auth_api.zztq;
import com.google.android.gms.internal.firebase_auth_api.zztt;
import com.google.android.gms.internal.firebase_auth_api.zzus;
import com.google.android.gms.internal.firebase_auth_api.zzxq;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneMultiFactorAssertion;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.auth.internal.zzag;
import com.google.firebase.auth.internal.zzaj;
import com.google.firebase.auth.internal.zzay;
import com.google.firebase.auth.internal.zzg;
import com.google.firebase.auth.internal.zzh;
import com.google.firebase.auth.internal.zzr;
import com.google.firebase.auth.internal.zzx;

import java.util.List;

public final class AuthRequest extends AuthTask {

    /**
     * Operation code that picks the branch in execute, dispatch and getOperationName; each
     * constructor fixes it, either as a constant or from its argument.
     */
    public final int operation;
    /**
     * Payload passed to the client in dispatch; its runtime type depends on constructor and
     * operation (for example zzoa for operation 2), and dispatch casts it back, so a code paired
     * with another payload type throws ClassCastException there.
     */
    public final Object request;

    /**
     * Operation 2 gives superclass code 2 and a zzoa payload; any other code gives code 4 and a
     * zzny payload, e.g. operation 1 yields super(4) and zzny, which dispatch case 1 expects. Both
     * branches throw IllegalArgumentException for a null or empty first or second string, while
     * tenantId is not checked.
     */
    public AuthRequest(int operation, String code, String newPassword, String tenantId) {
        // operation 2 creates a user, any other confirms a password reset
        super(operation == 2 ? 2 : 4);

        this.operation = operation;
        switch (operation) {
            case 2:
                Checks.checkNotEmpty("email cannot be null or empty", code);
                Checks.checkNotEmpty("password cannot be null or empty", newPassword);
                this.request = new zzoa(code, newPassword, tenantId);
                break;
            default:
                Checks.checkNotEmpty("code cannot be null or empty", code);
                Checks.checkNotEmpty("new password cannot be null or empty", newPassword);
                this.request = new zzny(code, newPassword, tenantId);
                break;
        }
    }

    /**
     * Superclass code is 9 for operation 9, 2 for 10 and 1 otherwise. Only the default branch
     * checks the token, so operations 9 and 10 accept a null or empty one; operation 6 takes the
     * default path, and execute case 6 later reads the token back from the zzoi payload.
     */
    public AuthRequest(String refreshToken, int operation) {
        super(operation == 9 ? 9 : operation == 10 ? 2 : 1);
        this.operation = operation;
        switch (operation) {
            case 9:
                this.request = new zzpa(refreshToken);
                break;
            case 10:
                this.request = new zzpc(refreshToken);
                break;
            default:
                Checks.checkNotEmpty("refresh token cannot be null", refreshToken);
                this.request = new zzoi(refreshToken);
                break;
        }
    }

    public AuthRequest(String refreshToken, ActionCodeSettings actionCodeSettings) {
        // send email verification
        super(6);
        // Fixed code 8: dispatch sends the zzou payload through zzp and execute completes with
        // null.
        this.operation = 8;
        Checks.checkNotEmpty("token cannot be null or empty", refreshToken);
        this.request = new zzou(refreshToken, actionCodeSettings);
    }

    public AuthRequest(AuthCredential authCredential) {
        // link federated credential
        super(2);
        this.operation = 7;
        if (authCredential == null) throw new NullPointerException("credential cannot be null");
        AuthCredential authCredential2 = authCredential;
        // The returned value is cast to zzxq and combined with currentUser.zzf() in dispatch case
        // 7, so currentUser must be set before dispatch.
        this.request = zzh.zza(authCredential2, null);
    }

    public AuthRequest(zzag phoneMultiFactorInfo, String accessToken, String phoneNumber, long timestamp, boolean requireValidation, boolean forceResend, String tenantId, String extraToken, boolean autoRetrieve) {
        // start mfa enrollment with phone number
        super(8);
        this.operation = 12;
        Checks.checkNotNull(phoneMultiFactorInfo);
        Checks.checkNotEmpty(accessToken);
        // The zzag argument is null-checked first so zzc() is never called on null; phoneNumber,
        // tenantId and extraToken pass through unchecked.
        String sessionToken = phoneMultiFactorInfo.zzc();
        Checks.checkNotEmpty(sessionToken);
        this.request = new zzpo(sessionToken, accessToken, phoneNumber, timestamp, requireValidation, forceResend, tenantId, extraToken, autoRetrieve);
    }

    public AuthRequest(String code, String email, int operation) {
        // Superclass code is 3 for operation 3, 2 for 11 or 13 and 7 otherwise; e.g. operation 0
        // gives super(7) and a zznq payload, which dispatch case 0 expects.
        super(operation == 3 ? 3 : (operation == 11 || operation == 13) ? 2 : 7);
        switch (operation) {
            case 3:
                this.operation = operation;
                Checks.checkNotEmpty("email cannot be null or empty", code);
                this.request = new zzok(code, email);
                break;
            case 11:
                this.operation = operation;
                Checks.checkNotEmpty("token cannot be null or empty", code);
                this.request = new zzpg(code, email);
                break;
            case 13:
                this.operation = operation;
                // These checks carry no message, so failures report the generic texts from Checks.
                Checks.checkNotEmpty(code);
                Checks.checkNotNull(email);
                this.request = new zzps(code, email);
                break;
            default:
                this.operation = operation;
                Checks.checkNotEmpty("code cannot be null or empty", code);
                this.request = new zznq(code, email);
                break;
        }
    }

    public AuthRequest(String token, String newEmail, ActionCodeSettings actionCodeSettings) {
        // verify before update email
        super(6);
        this.operation = 15;
        // All three arguments are required; empty or null strings throw IllegalArgumentException,
        // a null settings object NullPointerException.
        Checks.checkNotEmpty(token);
        Checks.checkNotEmpty(newEmail);
        Checks.checkNotNull(actionCodeSettings);
        this.request = new zzqa(token, newEmail, actionCodeSettings);
    }

    public AuthRequest(PhoneMultiFactorAssertion phoneMultiFactorAssertion, String token) {
        // finalizeMfaSignIn
        super(2);
        this.operation = 5;
        Checks.checkNotNull(phoneMultiFactorAssertion);
        Checks.checkNotEmpty(token);
        // Only the assertion's zza() value goes into the payload, not the assertion itself.
        this.request = new zzog(phoneMultiFactorAssertion.zza(), token);
    }

    public AuthRequest(PhoneMultiFactorAssertion phoneMultiFactorAssertion, String token, String verificationId) {
        // finalizeMfaEnrollment
        super(2);
        this.operation = 4;
        Checks.checkNotNull(phoneMultiFactorAssertion);
        Checks.checkNotEmpty(token);
        // verificationId is passed on without any check.
        this.request = new zzoe(phoneMultiFactorAssertion.zza(), token, verificationId);
    }

    public AuthRequest(UserProfileChangeRequest userProfileChangeRequest) {
        // update profile
        super(2);
        this.operation = 14;
        if (userProfileChangeRequest == null)
            throw new NullPointerException("request cannot be null");
        // Stored as is; it is wrapped into a zzpy with currentUser.zzf() only in dispatch case 14.
        this.request = userProfileChangeRequest;
    }

    @Override
    public final void execute() {
        // Branches that get a user from zztq.zzN hand it, together with tokenHolder, to callback
        // as a zzg before completing.
        switch (operation) {
            case 0:
                complete(null);
                return;

            // Operations 0, 1, 8, 9 and the default code complete with no value.
            case 1:
            case 8:
            case 9:
                complete(null);
                return;

            case 2:
                zzx createdUser = zztq.zzN(apiKey, sessionId);
                ((zzg) callback).zza(tokenHolder, createdUser);
                complete(new zzr(createdUser));
                return;

            case 3:
                List methods;
                // When accountInfo has no list, zzal.zzg() supplies one, so zzaj is never built
                // from null.
                if (accountInfo.zzb() == null) {
                    methods = zzal.zzg();
                } else {
                    methods = accountInfo.zzb();
                    Checks.checkNotNull(methods);
                }
                complete(new zzaj(methods));
                return;

            // Unlike operation 2, this notifies the callback but completes with null instead of a
            // zzr wrapper.
            case 4:
                zzx enrolledUser = zztq.zzN(apiKey, sessionId);
                ((zzg) callback).zza(tokenHolder, enrolledUser);
                complete(null);
                return;

            case 5:
                zzx signedInUser = zztq.zzN(apiKey, sessionId);
                // The user is accepted only when there is no current user or the uids match
                // ignoring case; e.g. current uid abc and returned ABC pass, while a different uid
                // fails with status 17024 and the callback is not told.
                if (currentUser == null || currentUser.getUid().equalsIgnoreCase(signedInUser.getUid())) {
                    ((zzg) callback).zza(tokenHolder, signedInUser);
                    complete(new zzr(signedInUser));
                    return;
                }
                fail(new Status(17024));
                return;

            case 6:
                // The token is copied from the request only when tokenHolder has none, so one
                // already set is kept; the result then comes from tokenHolder.zze() through
                // zzay.zza.
                if (TextUtils.isEmpty(tokenHolder.zzf())) {
                    tokenHolder.zzi(((zzoi) request).zza());
                }
                ((zzg) callback).zza(tokenHolder, currentUser);
                complete(zzay.zza(tokenHolder.zze()));
                return;

            case 7:
            case 10:
            case 11:
                zzx linkedUser = zztq.zzN(apiKey, sessionId);
                ((zzg) callback).zza(tokenHolder, linkedUser);
                complete(new zzr(linkedUser));
                return;

            // Returns without calling complete or fail in this method.
            case 12:
                return;

            // Operations 13 and 14 notify the callback with the zzN user but complete with null.
            case 13:
                ((zzg) callback).zza(tokenHolder, zztq.zzN(apiKey, sessionId));
                complete(null);
                return;

            case 14:
                ((zzg) callback).zza(tokenHolder, zztq.zzN(apiKey, sessionId));
                complete(null);
                return;

            default:
                complete(null);
                return;
        }
    }

    @Override
    public final void dispatch(TaskCompletionSource callback3, zztt client) {
        // Each branch first replaces callTracker with a zzus bound to this task and the given
        // completion source, then passes the cast payload and target to one zztt method; the
        // default branch serves operation 15 and expects zzqa.
        switch (operation) {
            case 0:
                callTracker = new zzus(this, callback3);
                client.zza((zznq)request, target);
                return;

            case 1:
                callTracker = new zzus(this, callback3);
                client.zze((zzny) request, target);
                return;

            case 2:
                callTracker = new zzus(this, callback3);
                client.zzf((zzoa) request, target);
                return;

            case 3:
                callTracker = new zzus(this, callback3);
                client.zzk((zzok) request, target);
                return;

            case 4:
                callTracker = new zzus(this, callback3);
                client.zzh((zzoe) request, target);
                return;

            case 5:
                callTracker = new zzus(this, callback3);
                client.zzi((zzog) request, target);
                return;

            case 6:
                callTracker = new zzus(this, callback3);
                client.zzj((zzoi) request, target);
                return;

            case 7:
                callTracker = new zzus(this, callback3);
                // currentUser must be non-null here, since its zzf() is read before the client
                // call.
                client.zzm(new zzoo(currentUser.zzf(), (zzxq) request), target);
                return;

            case 8:
                callTracker = new zzus(this, callback3);
                client.zzp((zzou) request, target);
                return;

            case 9:
                callTracker = new zzus(this, callback3);
                client.zzs((zzpa) request, target);
                return;

            case 10:
                callTracker = new zzus(this, callback3);
                client.zzt((zzpc) request, target);
                return;

            case 11:
                callTracker = new zzus(this, callback3);
                client.zzv((zzpg) request, target);
                return;

            case 12:
                callTracker = new zzus(this, callback3);
                client.zzz((zzpo) request, target);
                return;

            case 13:
                callTracker = new zzus(this, callback3);
                client.zzB((zzps) request, target);
                return;

            case 14:
                callTracker = new zzus(this, callback3);
                client.zzE(new zzpy((UserProfileChangeRequest) request, currentUser.zzf()), target);
                return;

            default:
                callTracker = new zzus(this, callback3);
                client.zzF((zzqa) request, target);
                return;
        }
    }

    @Override
    public final String getOperationName() {
        // Any code outside 0 to 14, including 15, reports verifyBeforeUpdateEmail.
        switch (operation) {
            case 0:
                return "applyActionCode";
            case 1:
                return "confirmPasswordReset";
            case 2:
                return "createUserWithEmailAndPassword";
            case 3:
                return "fetchSignInMethodsForEmail";
            case 4:
                return "finalizeMfaEnrollment";
            case 5:
                return "finalizeMfaSignIn";
            case 6:
                return "getAccessToken";
            case 7:
                return "linkFederatedCredential";
            case 8:
                return "sendEmailVerification";
            case 9:
                return "setFirebaseUIVersion";
            case 10:
                return "signInAnonymously";
            case 11:
                return "signInWithCustomToken";
            case 12:
                return "startMfaEnrollmentWithPhoneNumber";
            case 13:
                return "unenrollMfa";
            case 14:
                return "updateProfile";
            default:
                return "verifyBeforeUpdateEmail";
        }
    }
}
