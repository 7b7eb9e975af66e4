package app.core;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.velvetro.eye.authentication.QRCodeSignIn;

import java.io.IOException;

import app.core.d11;
import app.core.h72;
import app.core.ht1;
import app.core.ir2;
import app.core.nt1;
import app.core.q22;
import app.core.q8;

/**
 * Completion handler for two stages of the QR sign-in. Mode 0 handles the sign-in result, and any
 * other mode handles the refreshed ID token.
 */
public final class TokenCompletionListener implements nt1 {
    public final int mode;
    public final AuthCallback2 owner;

    public TokenCompletionListener(AuthCallback2 owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onComplete(ir2 task) {
        switch (mode) {
            case 0: {
                AuthCallback2 owner = this.owner;
                // Success alone is not enough: a current user must also be signed in, or the
                // failure path runs.
                if (task.e() && FirebaseAuth.getInstance().getCurrentUser() != null) {
                    QRCodeSignIn signIn = (QRCodeSignIn) owner.target;
                    // The token client is created once and then reused on later attempts.
                    if (signIn.tokenClient == null) {
                        signIn.tokenClient = new TokenClient();
                    }
                    // Only request a fresh token while the sign-in executor is still running.
                    if (!((QRCodeSignIn) owner.target).executor.isShutdown()
                            && !((QRCodeSignIn) owner.target).executor.isTerminated()) {
                        // Passing true forces a fresh ID token instead of a cached one. A new
                        // listener in mode 1 handles the result.
                        FirebaseAuth.getInstance().getCurrentUser().getIdToken(true)
                                .kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE(new TokenCompletionListener(owner, 1));
                    }
                } else {
                    task.a();
                    if (task.a() != null) {
                        task.a().printStackTrace();
                    }
                    ((QRCodeSignIn) owner.target).onSignInFailed();
                }
            }
            break;
            default: {
                AuthCallback2 owner = this.owner;
                if (task.e()) {
                    TokenClient client = ((QRCodeSignIn) owner.target).tokenClient;
                    String token = ((GetTokenResult) task.b()).getToken();
                    InvalidateTokenCallback callback = new InvalidateTokenCallback(0, owner, task);
                    // A null or empty token stops here without calling the callback, so neither
                    // success nor failure is reported.
                    if (token != null) {
                        try {
                            if (token.length() > 0) {
                                String endpoint = AppConfig.get("APP_ENDPOINT");
                                // A missing endpoint goes through the same failure callback as
                                // network errors, with the message "endpoint_null".
                                if (endpoint == null) {
                                    callback.onFailure(null, new IOException("endpoint_null"));
                                } else {
                                    // Build the token invalidation request URL.
                                    d11 urlBuilder = new d11();
                                    urlBuilder.PO233QIWPOPOFD9EWERFEWERF3233QIWPOFEWERF3233QIWPOS("https");
                                    urlBuilder.QIWPO9EWERFEWERF3233QIWPOWkjSLFDJKLDJf3233QIWPOJD9(endpoint);
                                    urlBuilder.kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234("access_token", token);
                                    urlBuilder.kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234("method",
                                            "invalidate_token");
                                    String[] segments = {"app", "auth", "account", "api", "barcode", "authentication"};
                                    // Appends the six path segments in order. The bound must stay
                                    // equal to the array length.
                                    for (int i = 0; i < 6; i++) {
                                        urlBuilder.kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234(segments[i]);
                                    }
                                    h72 requestBuilder = new h72();
                                    requestBuilder.QIWPO9EWERFEWERF3233QIWPOWkjSLFDJKLDJf3233QIWPOJD9(client.requestOption);
                                    // Asks the server to close the connection after the response.
                                    requestBuilder.RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ("Connection", "close");
                                    requestBuilder.kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234 = urlBuilder.kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE();
                                    q8 request = requestBuilder.kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234();
                                    // Every request builds a new HTTP client, which replaces any
                                    // earlier one stored on the token client.
                                    ht1 httpClient = HttpClientFactory.create(60);
                                    client.httpClient = httpClient;
                                    FirebasePerfOkHttpClient.enqueue(new q22(httpClient, request, false), callback);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while building or sending is logged, recorded and
                            // reported as a failure whose message starts with "error: ".
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                            callback.onFailure(null, new IOException(TextHelper.newBuilder("error: ").append(e.getMessage()).toString()));
                        }
                    }
                } else {
                    task.a();
                    if (task.a() != null) {
                        task.a().printStackTrace();
                    }
                    ((QRCodeSignIn) owner.target).onSignInFailed();
                }
            }
            break;
        }
    }
}
