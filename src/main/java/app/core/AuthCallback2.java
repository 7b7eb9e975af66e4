/*
 * OkHttp callback whose kind picks one of two flows. With kind 0, the owner is a QRCodeSignIn, and
 * the response body is a custom token passed to Firebase sign-in. With any other kind, the owner
 * is an AuthStateListener, and the body text chooses which of its callbacks runs.
 */
package app.core;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.authentication.QRCodeSignIn;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class AuthCallback2 implements Callback {
    /**
     * Chooses the branch in both callbacks, and owner must be the type that branch casts to or a
     * ClassCastException follows.
     */
    public final int kind;
    public final Object owner;

    @Override
    public final void onFailure(Call call, IOException e) {
        switch (this.kind) {
            case 0:
                // Only the sign-in flow records the failure in Crashlytics and tells the owner,
                // while the other flow just prints the trace.
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
                ((QRCodeSignIn) this.owner).onSignInFailure();
                return;
            default:
                e.printStackTrace();
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.kind) {
            case 0:
                // The response is closed on every path, and a finishing activity or a null body
                // ends the call with no callback at all.
                try (Response closeable = response) {
                    if (!((QRCodeSignIn) this.owner).isFinishing()) {
                        ResponseBody body = closeable.body();
                        if (body != null) {
                            String token = body.string();
                            // A body under 20 characters, e.g. an empty string, counts as a failed
                            // sign-in. A longer token signs in only if the activity is still
                            // running and its executor is neither shut down nor terminated.
                            if (token.length() < 20) {
                                ((QRCodeSignIn) this.owner).onSignInFailure();
                            } else if (!((QRCodeSignIn) this.owner).isFinishing()
                                    && !((QRCodeSignIn) this.owner).executor.isShutdown()
                                    && !((QRCodeSignIn) this.owner).executor.isTerminated()) {
                                ((QRCodeSignIn) this.owner).auth.signInWithCustomToken(token)
                                        .addOnCompleteListener(new TokenCompletionListener(this, 0));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ((QRCodeSignIn) this.owner).onSignInFailure();
                }
                return;
            default:
                try (Response closeable = response) {
                    ResponseBody body = closeable.body();
                    if (body != null) {
                        String result = body.string();
                        // The match ignores case, so "Authorized" calls onAuthorized, and any
                        // other text triggers neither callback.
                        if (result.equalsIgnoreCase("authorized")) {
                            ((AuthStateListener) this.owner).onAuthorized();
                        } else if (result.equalsIgnoreCase("unauthorized")) {
                            ((AuthStateListener) this.owner).onUnauthorized();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
        }
    }

    public AuthCallback2(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
