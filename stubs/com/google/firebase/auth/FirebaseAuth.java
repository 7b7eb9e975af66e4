// Stand-in for Firebase Authentication's FirebaseAuth (firebase-auth is not served): accounts are kept
// on this device, in the app's SharedPreferences, with no Google server behind them.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps each account as a JSON object in SharedPreferences under "uid:" plus its uid, with an
 * "email:" plus lowercased e-mail key pointing to that uid and "current_uid" naming the signed-in
 * user, which the constructor reloads. Every public call does its work synchronously and answers
 * with an already completed Task, unlike Firebase, whose tasks finish only once the server
 * replies.
 */
public class FirebaseAuth {
    private static final Map<FirebaseApp, FirebaseAuth> INSTANCES = new IdentityHashMap<>();
    private static final String TAG = "FirebaseAuth";
    private static final String CURRENT = "current_uid";

    private final FirebaseApp app;
    private final SharedPreferences store;
    private FirebaseUser currentUser;

    FirebaseAuth(FirebaseApp app) {
        this.app = app;
        this.store = app.getApplicationContext().getSharedPreferences(
                "com.google.firebase.auth.stand-in." + app.getName(), Context.MODE_PRIVATE);
        String uid = store.getString(CURRENT, null);
        JSONObject account = uid == null ? null : findByUid(uid);
        this.currentUser = account == null ? null : new FirebaseUser(this, account);
    }

    public static FirebaseAuth getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        synchronized (INSTANCES) {
            FirebaseAuth auth = INSTANCES.get(app);
            if (auth == null) {
                auth = new FirebaseAuth(app);
                INSTANCES.put(app, auth);
            }
            return auth;
        }
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (email == null || !email.contains("@")) {
            return fail("The email address is badly formatted.");
        }
        if (password == null || password.length() < 6) {
            return fail("The given password is invalid. [ Password should be at least 6 characters ]");
        }
        if (findByEmail(email) != null) {
            return fail("The email address is already in use by another account.");
        }
        JSONObject account = newAccount(newUid(), email, "password");
        put(account, "password", hash(password));
        save(account);
        return signedIn(account);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        JSONObject account = email == null ? null : findByEmail(email);
        if (account == null) {
            return fail("There is no user record corresponding to this identifier. The user may have been deleted.");
        }
        if (password == null || !hash(password).equals(account.optString("password"))) {
            return fail("The password is invalid or the user does not have a password.");
        }
        return signedIn(account);
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // A Google credential's ID token comes from the Google sign-in stand-in and names the account.
        JSONObject claims = credential == null ? null : claims(credential.idToken);
        String email = claims == null ? null : claims.optString("email", null);
        if (email == null) {
            return fail("The supplied auth credential is malformed or has expired.");
        }
        JSONObject account = findByEmail(email);
        if (account == null) {
            account = newAccount(newUid(), email, credential.getProvider());
            put(account, "displayName", claims.optString("name", null));
            put(account, "verified", true);
        } else {
            addProvider(account, credential.getProvider());
        }
        save(account);
        return signedIn(account);
    }

    /** A custom token is header.payload.signature, its payload naming the user by "uid" (and "email"). */
    public synchronized Task<AuthResult> signInWithCustomToken(String token) {
        JSONObject claims = claims(token);
        String uid = claims == null ? null : claims.optString("uid", null);
        if (uid == null || uid.isEmpty()) {
            return fail("The custom token format is incorrect. Please check the documentation.");
        }
        JSONObject account = findByUid(uid);
        if (account == null) {
            account = newAccount(uid, claims.optString("email", null), null);
            save(account);
        }
        return signedIn(account);
    }

    public synchronized Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        if (email == null || !email.contains("@")) {
            return fail("The email address is badly formatted.");
        }
        JSONObject account = findByEmail(email);
        List<String> methods = new ArrayList<>();
        JSONArray providers = account == null ? null : account.optJSONArray("providers");
        for (int i = 0; providers != null && i < providers.length(); i++) {
            methods.add(providers.optString(i));
        }
        return Tasks.forResult(new SignInMethodQueryResult(methods));
    }

    /** Records the reset request; an unknown e-mail fails as the service does. */
    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        JSONObject account = email == null ? null : findByEmail(email);
        if (account == null) {
            return fail("There is no user record corresponding to this identifier. The user may have been deleted.");
        }
        // No e-mail goes out in this stub: the request is only stamped on the account and logged,
        // whereas Firebase sends the reset message.
        put(account, "passwordResetSent", System.currentTimeMillis());
        save(account);
        Log.i(TAG, "password reset e-mail recorded for " + email);
        return Tasks.forResult(null);
    }

    /** Marks the e-mail of the account that a verification code was sent to as verified. */
    public synchronized Task<Void> applyActionCode(String code) {
        for (JSONObject account : accounts()) {
            if (code != null && code.equals(account.optString("verificationCode", null))) {
                put(account, "verified", true);
                account.remove("verificationCode");
                save(account);
                return Tasks.forResult(null);
            }
        }
        return fail("The action code is invalid. This can happen if the code is malformed, expired, or has already been used.");
    }

    public synchronized void signOut() {
        // Only the field and the stored uid are cleared; this stub keeps no auth-state listeners,
        // so none are told, unlike Firebase's signOut.
        currentUser = null;
        store.edit().remove(CURRENT).apply();
    }

    /** Sends e-mail verification to the user the ID token names (what FirebaseUser.sendEmailVerification does). */
    public synchronized Task<Void> zzi(ActionCodeSettings settings, String idToken) {
        JSONObject claims = claims(idToken);
        JSONObject account = claims == null ? null : findByUid(claims.optString("user_id"));
        if (account == null) {
            return fail("The user's credential is no longer valid. The user must sign in again.");
        }
        // The code is only written to the account and the log, not mailed as Firebase does;
        // applyActionCode accepts exactly this value, and only once, since it removes it on
        // success.
        String code = newUid();
        put(account, "verificationCode", code);
        save(account);
        Log.i(TAG, "verification e-mail recorded for " + account.optString("email") + ", code " + code);
        return Tasks.forResult(null);
    }

    FirebaseApp app() {
        return app;
    }

    synchronized JSONObject findByUid(String uid) {
        String json = store.getString("uid:" + uid, null);
        try {
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    synchronized void save(JSONObject account) {
        SharedPreferences.Editor editor = store.edit().putString("uid:" + account.optString("uid"), account.toString());
        String email = account.optString("email", null);
        if (email != null) {
            editor.putString("email:" + email.toLowerCase(Locale.ROOT), account.optString("uid"));
        }
        editor.apply();
    }

    /** An unsigned JWT whose claims name the user, as a Firebase ID token's do. */
    synchronized String idToken(JSONObject account) {
        JSONObject payload = new JSONObject();
        long now = System.currentTimeMillis() / 1000;
        String project = app.getOptions().getProjectId();
        put(payload, "iss", "https://securetoken.google.com/" + project);
        put(payload, "aud", project);
        put(payload, "sub", account.optString("uid"));
        put(payload, "user_id", account.optString("uid"));
        put(payload, "email", account.optString("email", null));
        put(payload, "email_verified", account.optBoolean("verified"));
        put(payload, "name", account.optString("displayName", null));
        put(payload, "iat", now);
        put(payload, "exp", now + 3600);
        return encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(payload.toString()) + ".";
    }

    private JSONObject findByEmail(String email) {
        String uid = store.getString("email:" + email.trim().toLowerCase(Locale.ROOT), null);
        return uid == null ? null : findByUid(uid);
    }

    private List<JSONObject> accounts() {
        List<JSONObject> list = new ArrayList<>();
        for (String key : store.getAll().keySet()) {
            if (key.startsWith("uid:")) {
                JSONObject account = findByUid(key.substring(4));
                if (account != null) list.add(account);
            }
        }
        return list;
    }

    private Task<AuthResult> signedIn(JSONObject account) {
        final FirebaseUser user = new FirebaseUser(this, account);
        currentUser = user;
        store.edit().putString(CURRENT, user.getUid()).apply();
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    private static JSONObject newAccount(String uid, String email, String provider) {
        JSONObject account = new JSONObject();
        put(account, "uid", uid);
        put(account, "email", email == null ? null : email.trim().toLowerCase(Locale.ROOT));
        put(account, "verified", false);
        put(account, "providers", new JSONArray());
        addProvider(account, provider);
        return account;
    }

    private static void addProvider(JSONObject account, String provider) {
        JSONArray providers = account.optJSONArray("providers");
        if (provider == null) return;
        for (int i = 0; i < providers.length(); i++) {
            if (provider.equals(providers.optString(i))) return;
        }
        providers.put(provider);
    }

    static JSONObject claims(String token) {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length < 2) return null;
        try {
            byte[] json = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return new JSONObject(new String(json, StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }

    static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Every failure here is a plain FirebaseException carrying the service's message text, where
     * Firebase raises subclasses such as FirebaseAuthInvalidCredentialsException or
     * FirebaseAuthUserCollisionException, so callers that branch on the exception type never match
     * in this stub.
     */
    static <T> Task<T> fail(String message) {
        return Tasks.forException(new FirebaseException(message));
    }

    private static String newUid() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) uid.append(chars.charAt(random.nextInt(chars.length())));
        return uid.toString();
    }

    private static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
