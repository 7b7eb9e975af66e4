/*
 * Drives two Firebase steps of a QR-code sign-in through one listener class whose mode picks the
 * step. Mode 0 handles a completed task: on success with a signed-in user it makes sure the
 * QRCodeSignIn owner has a TokenClient and, while the owner's executor runs, asks for a forcibly
 * refreshed ID token with a mode-1 listener attached. Mode 1 turns that token into an HTTPS
 * request carrying the token and an invalidate_token method parameter, sent asynchronously with a
 * WebSocketCallback receiving the reply or any local failure. A failed task in either mode prints
 * its exception and calls onSignInFailure on the owner.
 */
package app.core;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.velvetro.eye.authentication.QRCodeSignIn;

import java.io.IOException;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;

public final class TokenCompletionListener implements OnCompleteListener {
    /**
     * 0 selects the first step; any other value runs the token step.
     */
    public final int mode;
    public final AuthCallback2 owner;

    public TokenCompletionListener(AuthCallback2 owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onComplete(Task task) {
        switch (mode) {
            case 0: {
                AuthCallback2 owner = this.owner;
                if (task.isSuccessful() && FirebaseAuth.getInstance().getCurrentUser() != null) {
                    // Both modes assume owner.owner is a QRCodeSignIn; any other type throws
                    // ClassCastException at this cast.
                    QRCodeSignIn signIn = (QRCodeSignIn) owner.owner;
                    // The TokenClient is created once and kept on the sign-in object, so mode 1
                    // can read its requestOption and store its HTTP client there.
                    if (signIn.tokenClient == null) {
                        signIn.tokenClient = new TokenClient();
                    }
                    // Only request a fresh token while the sign-in executor is still running.
                    if (!((QRCodeSignIn) owner.owner).executor.isShutdown()
                            && !((QRCodeSignIn) owner.owner).executor.isTerminated()) {
                        // Passing true makes Firebase fetch a new ID token instead of returning a
                        // cached one.
                        FirebaseAuth.getInstance().getCurrentUser().getIdToken(true)
                                .addOnCompleteListener(new TokenCompletionListener(owner, 1));
                    }
                } else {
                    task.getException();
                    if (task.getException() != null) {
                        task.getException().printStackTrace();
                    }
                    ((QRCodeSignIn) owner.owner).onSignInFailure();
                }
            }
            break;
            default: {
                AuthCallback2 owner = this.owner;
                if (task.isSuccessful()) {
                    TokenClient client = ((QRCodeSignIn) owner.owner).tokenClient;
                    // The result is a GetTokenResult because mode 1 is attached to the getIdToken
                    // task started in mode 0.
                    String token = ((GetTokenResult) task.getResult()).getToken();
                    // One callback serves the HTTP reply and the local failures below, so a
                    // missing endpoint and a thrown exception reach the same onFailure path as
                    // network errors.
                    WebSocketCallback callback = new WebSocketCallback(0, owner, task);
                    // With a null or empty token no request is sent and neither the callback nor
                    // onSignInFailure is called.
                    if (token != null) {
                        try {
                            if (token.length() > 0) {
                                String endpoint = ConfigReader.get("APP_ENDPOINT");
                                if (endpoint == null) {
                                    // A missing APP_ENDPOINT setting is reported with a null call
                                    // and an IOException whose message is endpoint_null.
                                    callback.onFailure(null, new IOException("endpoint_null"));
                                } else {
                                    // Build the token invalidation request URL.
                                    HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
                                    urlBuilder.scheme("https");
                                    // The endpoint is used as the host, so it must be a bare host
                                    // name; a value OkHttp rejects as a host makes this throw, and
                                    // the catch below turns that into onFailure.
                                    urlBuilder.host(endpoint);
                                    urlBuilder.addQueryParameter("access_token", token);
                                    urlBuilder.addQueryParameter("method",
                                            "invalidate_token");
                                    // OkHttp places path segments before the query in the built
                                    // URL whatever the call order, so the path is these six
                                    // segments in order, followed by the access_token and method
                                    // parameters.
                                    String[] segments = {"app", "auth", "account", "api", "barcode", "authentication"};
                                    // The bound 6 equals the length of segments.
                                    for (int i = 0; i < 6; i++) {
                                        urlBuilder.addPathSegment(segments[i]);
                                    }
                                    Request.Builder requestBuilder = new Request.Builder();
                                    requestBuilder.cacheControl(client.requestOption);
                                    // Connection: close asks the server to close the connection
                                    // after this reply instead of keeping it for reuse.
                                    requestBuilder.addHeader("Connection", "close");
                                    requestBuilder.url(urlBuilder.build());
                                    Request request = requestBuilder.build();
                                    // A new client is built for each request with the argument 60
                                    // and stored on the TokenClient, so it stays reachable after
                                    // this method returns.
                                    OkHttpClient httpClient = HttpClientProvider.createClientWithTimeout(60);
                                    client.httpClient = httpClient;
                                    // The Firebase Performance wrapper records the request's
                                    // network metrics and then invokes callback asynchronously;
                                    // false marks the call as not a web socket.
                                    FirebasePerfOkHttpClient.enqueue(new RealCall(httpClient, request, false), callback);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                            // For example, an exception with message bad host reaches the callback
                            // as an IOException reading error: bad host.
                            callback.onFailure(null, new IOException(new StringBuilder("error: ").append(e.getMessage()).toString()));
                        }
                    }
                } else {
                    task.getException();
                    if (task.getException() != null) {
                        task.getException().printStackTrace();
                    }
                    ((QRCodeSignIn) owner.owner).onSignInFailure();
                }
            }
            break;
        }
    }
}
