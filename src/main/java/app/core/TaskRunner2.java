package app.core;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.concurrent.ExecutorService;

/** Runs work that needs the signed-in account's ID token on an executor. */
public abstract class TaskRunner2 {

    /**
     * Fetches a fresh ID token on the executor and hands it to the callback (null when signed
     * out). A shut-down executor runs nothing.
     */
    public static void runAsync(final StringCallback callback, ExecutorService executor) {
        if (executor.isShutdown() || executor.isTerminated()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResult(BillingUtils.fetchIdToken());
            }
        });
    }

    /** The signed-in account's e-mail, or "" when signed out. */
    public static String readPrimaryValue(Context context) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user == null || user.getEmail() == null ? "" : user.getEmail();
    }

    /** The signed-in account's display name, or "" when signed out or unnamed. */
    public static String readSecondaryValue(Context context) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user == null || user.getDisplayName() == null ? "" : user.getDisplayName();
    }

    /** The signed-in account's profile picture, or null. */
    public static Uri getProfileImageUri() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user == null ? null : user.getPhotoUrl();
    }

    /** Throws IllegalStateException when the state does not hold. */
    public static void checkState(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }

    /** Throws IllegalArgumentException when the argument check does not hold. */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
