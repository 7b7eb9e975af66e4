// Stand-in for Firebase Authentication's FirebaseUser (firebase-auth is not served): one account that
// the device-local FirebaseAuth stand-in holds.
package com.google.firebase.auth;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONObject;

/**
 * Reads account fields from a JSON record kept by the shared FirebaseAuth object. The token,
 * reload and profile calls lock that object and look the account up again by uid, and fail once
 * the account is gone.
 */
public class FirebaseUser {
    private final FirebaseAuth auth;
    private JSONObject account;

    FirebaseUser(FirebaseAuth auth, JSONObject account) {
        this.auth = auth;
        this.account = account;
    }

    public String getUid() {
        return account.optString("uid");
    }

    public String getEmail() {
        return account.optString("email", null);
    }

    public String getDisplayName() {
        return account.optString("displayName", null);
    }

    /** The account's profile picture; the stand-in's accounts have none unless one was stored. */
    public android.net.Uri getPhotoUrl() {
        String photo = account.optString("photoUrl", null);
        return photo == null ? null : android.net.Uri.parse(photo);
    }

    public boolean isEmailVerified() {
        return account.optBoolean("verified");
    }

    /**
     * In this stub, forceRefresh is ignored, unlike Firebase, where true fetches a fresh token
     * from the server; here the token always comes from auth.idToken.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        synchronized (auth) {
            if (auth.findByUid(getUid()) == null) {
                return FirebaseAuth.fail("The user's credential is no longer valid. The user must sign in again.");
            }
            return Tasks.forResult(new GetTokenResult(auth.idToken(account)));
        }
    }

    /** Reads the account again, so a verification recorded since shows. */
    public Task<Void> reload() {
        synchronized (auth) {
            JSONObject fresh = auth.findByUid(getUid());
            if (fresh == null) {
                return FirebaseAuth.fail("There is no user record corresponding to this identifier. The user may have been deleted.");
            }
            account = fresh;
            return Tasks.forResult(null);
        }
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        synchronized (auth) {
            JSONObject fresh = auth.findByUid(getUid());
            if (fresh == null) {
                return FirebaseAuth.fail("There is no user record corresponding to this identifier. The user may have been deleted.");
            }
            if (request.getDisplayName() != null) {
                FirebaseAuth.put(fresh, "displayName", request.getDisplayName());
            }
            auth.save(fresh);
            account = fresh;
            Log.i("FirebaseAuth", "profile of " + getUid() + " updated");
            return Tasks.forResult(null);
        }
    }

    public Task<Void> sendEmailVerification() {
        synchronized (auth) {
            Task<Void> sent = auth.zzi(null, auth.idToken(account));
            reload();
            return sent;
        }
    }

    /** The app this user belongs to. */
    public FirebaseApp zza() {
        return auth.app();
    }

    /** The user's current ID token. */
    public String zzf() {
        synchronized (auth) {
            return auth.idToken(account);
        }
    }

    @Override
    public String toString() {
        return "FirebaseUser{" + getUid() + ", " + getEmail() + "}";
    }
}
