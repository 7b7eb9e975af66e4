package app.core;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.velvetro.eye.authentication.ResetPasswordLinkSentActivity;
import com.velvetro.eye.authentication.VerifyEmailActivity;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.RealCall;

/**
 * A step with a screen and a value; the tag picks it. 0: the answer to a resent password reset
 * link; 1: the server's answer to a verification code; 2: asks the server for a new verification
 * code with the user's ID token.
 */
public final class BillingTask implements Runnable {
    public final int tag;
    public final Object target;
    public final Object value;

    public BillingTask(int tag, Object target, Object value) {
        this.tag = tag;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (tag) {
            case 0:
                ((ResetPasswordLinkSentActivity) target).onResendResult((String) value);
                return;
            case 1:
                ((VerifyEmailActivity) target).onVerifyResult((String) value);
                return;
            case 2: {
                ResendController controller = (ResendController) target;
                boolean sent = false;
                try {
                    String baseUrl = ConfigReader.get("APP_ENDPOINT");
                    if (baseUrl != null) {
                        // The same address as the code check, in the mode that sends a new code.
                        HttpUrl url = new HttpUrl.Builder().scheme("https").host(baseUrl)
                                .addPathSegment("app").addPathSegment("auth").addPathSegment("account")
                                .addPathSegment("api").addPathSegment("verify").addPathSegment("account")
                                .addQueryParameter("mode", "send_email_code")
                                .addQueryParameter("token", (String) value)
                                .build();
                        Request request = new Request.Builder().addHeader("Connection", "close").url(url).build();
                        try (Response response = FirebasePerfOkHttpClient.execute(
                                new RealCall(HttpClientProvider.createClientWithTimeout(30), request, false));
                             ResponseBody body = response.body()) {
                            sent = response.isSuccessful() && body != null && body.string().trim().equalsIgnoreCase("success");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                controller.onSent(sent);
                return;
            }
        }
    }
}
