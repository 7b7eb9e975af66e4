package app.core;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.velvetro.eye.authentication.ResetPasswordLinkSentActivity;
import com.velvetro.eye.authentication.VerifyEmailActivity;

import com.velvetro.eye.Application;
import com.velvetro.eye.billing.database.BillingDatabase;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.RealCall;

/**
 * A step with a screen and a value; the tag picks it. 0: the answer to a resent password reset
 * link; 1: the server's answer to a verification code; 2: asks the server for a new verification
 * code with the user's ID token; 3: stores the subscription state that a server push reports
 * (target the push's JSON, value the latch released afterwards); 4: has the backend validate a
 * purchase token (the callback gets its JSON answer, or "failed"); 5: tells the premium screen that
 * a purchase is pending.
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

    /** Tag 4: has the backend validate a purchase token; the callback gets its answer. */
    public BillingTask(String purchaseToken, OnStringResult callback) {
        this(4, purchaseToken, callback);
    }

    @Override
    public final void run() {
        switch (tag) {
            case 24: {
                // The local picture pager's images: one detection's images from the device.
                com.velvetro.eye.local_gallery.LocalImagesGallery gallery = (com.velvetro.eye.local_gallery.LocalImagesGallery) target;
                java.util.ArrayList images = new EventVideoStore(new java.util.ArrayList(), null, gallery, gallery.databaseHelper)
                        .getImagesForDetection(gallery.detectionId);
                gallery.runOnUiThread(() -> {
                    if (gallery.isFinishing() || gallery.adapter == null) {
                        return;
                    }
                    gallery.items.clear();
                    if (images != null) {
                        gallery.items.addAll(images);
                    }
                    gallery.adapter.notifyDataSetChanged();
                    new GalleryInitTask(gallery, 1).run();
                });
                return;
            }
            case 23: {
                // A page of local image events: it joins the list, which gets its days' headers.
                LocalEventsFragment fragment = (LocalEventsFragment) target;
                if (fragment.binding == null) {
                    return;
                }
                fragment.events.addAll((java.util.List) value);
                new EventUpdateTask(fragment, 7).run();
                ((androidx.core.widget.ContentLoadingProgressBar) fragment.binding.progressBar).hide();
                return;
            }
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
            case 3: {
                JSONObject update = (JSONObject) target;
                CountDownLatch latch = (CountDownLatch) value;
                BillingUtils.billingLock.lock();
                try {
                    BillingDatabase.getInstance(Application.instance).subscriptionDao().updateSubscriptionStatus(
                            update.optString("subscriptionState", null), update.optString("valid", null),
                            update.optString("purchaseToken", null));
                } catch (Exception e) {
                    ErrorLogger.log(e, e);
                } finally {
                    BillingUtils.billingLock.unlock();
                    latch.countDown();
                }
                return;
            }
            case 4: {
                String purchaseToken = (String) target;
                OnStringResult callback = (OnStringResult) value;
                String answer = "failed";
                try {
                    String endpoint = ConfigReader.get("APP_ENDPOINT");
                    String idToken = BillingUtils.fetchIdToken();
                    if (endpoint != null && idToken != null) {
                        HttpUrl url = new HttpUrl.Builder().scheme("https").host(endpoint)
                                .addPathSegment("app").addPathSegment("api").addPathSegment("billing")
                                .addPathSegment("verify-purchase")
                                .addQueryParameter("purchaseToken", purchaseToken)
                                .build();
                        Request request = new Request.Builder().addHeader("Connection", "close")
                                .addHeader("access_token", idToken).url(url).build();
                        try (Response response = FirebasePerfOkHttpClient.execute(
                                new RealCall(HttpClientProvider.createClientWithTimeout(30), request, false));
                             ResponseBody body = response.body()) {
                            if (response.isSuccessful() && body != null) {
                                answer = body.string();
                            }
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e, e);
                }
                callback.onResult(answer);
                return;
            }
            case 5: {
                UpgradePremiumFragment fragment = (UpgradePremiumFragment) target;
                if (fragment.getActivity() == null) {
                    return;
                }
                fragment.upgradeInProgress = false;
                AlertDialogBuilder builder = new AlertDialogBuilder(fragment.requireActivity());
                builder.setTitle("PURCHASE PENDING");
                builder.params.message = "Your payment is pending. Premium is unlocked as soon as the payment goes through.";
                builder.setPositiveButton("OK", new DialogDismissListener(30));
                fragment.alertDialog = builder.show();
                return;
            }
        }
    }
}
