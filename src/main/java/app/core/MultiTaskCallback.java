/*
 * Implements several unrelated callback interfaces with one class, keeping four untyped slots
 * whose meaning depends on which interface method runs. Each method casts the slots to the types
 * it expects, so the constructor arguments must match the callback that will actually be invoked,
 * or the cast fails. Only onResult reads the mode: it builds an image-events request, checks a
 * purchase validation reply, or turns detection records into video stream items. The other methods
 * pass their slots on unchanged: to a billing dispatcher, a purchase flow, a raw database query or
 * a remote-config fetch.
 */
package app.core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Continuation;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Base64;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.velvetro.eye.Application;
import com.velvetro.eye.billing.database.BillingDatabase;
import com.velvetro.eye.cloud_events.CloudEventsDatabase;
import com.velvetro.eye.cloud_gallery.RemoteVideoPlayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;

// One callback class shared by several tasks; mode selects what the string callback does.
public final class MultiTaskCallback implements OnStringResult, ListResultListener, Continuation, PurchasesResultListener, StringCallback, StoreFunction
{
    /**
     * Read only by onResult; onListResult, onPurchasesResult, apply and then behave the same for
     * every mode.
     */
    public final int mode;

    /**
     * These four slots have no fixed type; each method and mode below casts them to different
     * classes.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public MultiTaskCallback(final Object first, final Object second, final Object third, final Object fourth, final int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void onResult(final String result) {
        switch (this.mode) {
            case 5: {
                final EventUploader eventUploader = (EventUploader)this.first;
                final String cameraId = (String)this.second;
                final String detectionId = (String)this.third;
                final ImageEventsListener callback = (ImageEventsListener)this.fourth;
                // A null or empty token ends the call silently: no request is sent and the
                // listener is never told.
                if (result == null || result.length() <= 0) {
                    return;
                }
                // Without a configured endpoint host nothing is sent either.
                final String configStringByName = ConfigReader.get("APP_ENDPOINT");
                if (configStringByName == null) {
                    return;
                }
                final HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
                urlBuilder.scheme("https");
                urlBuilder.host(configStringByName);
                urlBuilder.port(443);
                urlBuilder.addQueryParameter("V", AppUtils2.getAppVersion());
                urlBuilder.addQueryParameter("camera_id", cameraId);
                urlBuilder.addQueryParameter("detection_id", detectionId);
                urlBuilder.addQueryParameter("request_mode", "image_events");
                // Seven segments in order give the path /app/api/cloud/events/get/image/events,
                // and the query carries V, camera_id, detection_id and request_mode=image_events.
                final String[] segments = {"app", "api", "cloud", "events", "get", "image", "events"};
                for (int i = 0; i < 7; i++) {
                    urlBuilder.addPathSegment(segments[i]);
                }
                final Request.Builder builder = new Request.Builder();
                // Asks the server to close the connection after the reply instead of keeping it
                // alive.
                builder.addHeader("Connection", "close");
                // The tag joins the fixed prefix with the uploader's session id, which marks calls
                // by the session that made them.
                builder.tag(CodeUtils.newBuilderWith("get_image_events_").append(eventUploader.sessionId).toString());
                builder.url(urlBuilder.build());
                builder.addHeader("access_token", result);
                final Request request = builder.build();
                final OkHttpClient client = eventUploader.fastScheduler;
                // The call is built directly on the uploader's client and enqueued through
                // Firebase Performance, which records its network metrics. The reply goes to
                // ImageEventsCallback together with the detection id, token and camera id.
                FirebasePerfOkHttpClient.enqueue(new RealCall(client, request, false), new ImageEventsCallback(callback, detectionId, result, cameraId));
                break;
            } case 3: {
                // Checks the server's answer for a purchase and stores the resulting billing status.
                final Purchase purchase = (Purchase)this.first;
                final ExecutorService executorService = (ExecutorService)this.second;
                final BillingConnection billingConnection = (BillingConnection)this.third;
                final CountDownLatch countDownLatch = (CountDownLatch)this.fourth;
                final ReentrantLock billingLock = BillingUtils.billingLock;
                try {
                    // Null, empty, or one of the markers "timeout", "failed" and "not_found" (any
                    // case) is reported to Crashlytics as a validation error. Anything else is
                    // parsed as JSON, and a missing key throws into the catch below.
                    if (result != null && result.length() != 0) {
                        if (!result.equalsIgnoreCase("timeout") && !result.equalsIgnoreCase("failed") && !result.equalsIgnoreCase("not_found")) {
                            final JSONObject json = new JSONObject(result);
                            // Only a subscription reply whose purchaseToken equals this purchase's
                            // token changes anything; other replies are dropped without a report.
                            if (json.getString("type").equalsIgnoreCase("subscription")) {
                                final String uid = json.getString("uid");
                                String email = json.getString("email");
                                final String subscriptionState = json.getString("subscriptionState");
                                if (json.getString("purchaseToken").equalsIgnoreCase(purchase.getPurchaseToken())) {
                                    final Application application = Application.instance;
                                    final BillingDatabase billingDatabase = BillingDatabase.getInstance(application);
                                    // A token not yet in the local database is verified with a
                                    // decoded email; a known one just has its JSON submitted.
                                    if (billingDatabase.subscriptionDao().findByPurchaseToken(purchase.getPurchaseToken()) == null) {
                                        String encodedEmail = null;
                                        if (purchase.kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234() != null) {
                                            encodedEmail = (String)purchase.kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234().f;
                                        }
                                        // When the purchase carries no value and the reply's uid
                                        // is the signed-in user, the locally stored encoded email
                                        // is used instead.
                                        if (FirebaseAuth.getInstance().getCurrentUser().getUid().equalsIgnoreCase(uid) && (encodedEmail == null || encodedEmail.length() == 0)) {
                                            encodedEmail = BillingUtils.getEncodedEmail();
                                        }
                                        // If the value is not valid Base64, the email from the
                                        // reply is kept and the bad value is reported.
                                        if (AppUtils2.isBase64(encodedEmail)) {
                                            email = new String(Base64.decode(encodedEmail, 0));
                                        }
                                        else {
                                            FirebaseCrashlytics.getInstance().recordException(new Exception("Invalid base64 email: " + encodedEmail));
                                        }
                                        BillingUtils.verifyPurchaseAsync(json, email, encodedEmail, purchase, executorService);
                                    }
                                    else {
                                        BillingUtils.submitJsonAsync(json, executorService);
                                    }
                                    // optBoolean defaults to true, so a missing "acknowledged" key
                                    // counts as acknowledged; only an explicit false triggers
                                    // acknowledgement.
                                    if (!purchase.kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE.optBoolean("acknowledged", true)) {
                                        BillingUtils.acknowledgePurchase(billingConnection, purchase.getPurchaseToken());
                                    }
                                    // A reply owned by another account stores
                                    // SUBSCRIPTION_TRANSFER_NEEDED; otherwise the server's
                                    // subscriptionState is stored as the billing status.
                                    if (!uid.equalsIgnoreCase(FirebaseAuth.getInstance().getCurrentUser().getUid())) {
                                        Application.instance.getSharedPreferences("DataStorage", 0).edit().putString("billing_status", "SUBSCRIPTION_TRANSFER_NEEDED").apply();
                                    }
                                    else {
                                        Application.instance.getSharedPreferences("DataStorage", 0).edit().putString("billing_status", subscriptionState).apply();
                                    }
                                }
                            }
                        }
                        else {
                            final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            final Exception error = new Exception("Purchase validation error: " + result);
                            crashlytics.recordException(error);
                        }
                    }
                    else {
                        final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        final Exception error = new Exception("Purchase validation error: " + result);
                        crashlytics.recordException(error);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                finally {
                    // Runs on every path, including early exits and exceptions, so a thread
                    // waiting on the latch is always released. The count check makes the release
                    // happen at most once.
                    if (countDownLatch.getCount() != 0L) {
                        countDownLatch.countDown();
                    }
                }
                break;
            }
            default: {
                final RemoteVideoPlayer remoteVideoPlayer = (RemoteVideoPlayer)this.first;
                final String endpoint = (String)this.second;
                final String eventId = (String)this.third;
                final String videoId = (String)this.fourth;
                final int index = RemoteVideoPlayer.defaultIndex;
                // A finishing activity or an empty token stops the call before the item list is
                // touched.
                if (remoteVideoPlayer.isFinishing() || result == null || result.length() <= 0) {
                    return;
                }
                // Records for this endpoint and event are appended to the player's existing items,
                // and the loop below turns every item into a media item, including earlier ones.
                remoteVideoPlayer.items.addAll(CloudEventsDatabase.getInstance(Application.instance).getImageUploadDao().findRecords(endpoint, eventId));
                final ArrayList list = new ArrayList();
                for (int i = 0, size = remoteVideoPlayer.items.size(); i < size; ++i) {
                    final DetectionRecord detectionRecord = (DetectionRecord)remoteVideoPlayer.items.get(i);
                    final String cameraId = detectionRecord.cameraId;
                    final String recordVideoId = detectionRecord.videoId;
                    final String detectionId = detectionRecord.detectionId;
                    // The endpoint is read once per record. If it is missing, the whole method
                    // returns before the list is posted, although a UI task for a matching earlier
                    // record may already be queued.
                    final String configStringByName2 = ConfigReader.get("APP_ENDPOINT");
                    String streamUrl = null;
                    if (configStringByName2 != null) {
                        final HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
                        urlBuilder.scheme("https");
                        urlBuilder.host(configStringByName2);
                        urlBuilder.port(443);
                        // Here the token travels as a query parameter of the stream URL, unlike
                        // the image-events request, which sends it as a header.
                        urlBuilder.addQueryParameter("access_token", result);
                        urlBuilder.addQueryParameter("V", AppUtils2.getAppVersion());
                        urlBuilder.addQueryParameter("camera_id", cameraId);
                        urlBuilder.addQueryParameter("video_id", recordVideoId);
                        urlBuilder.addQueryParameter("detection_id", detectionId);
                        // Gives the path /app/api/cloud/events/stream/video; unlike the
                        // image-events request, nothing here is sent, and only the URL string is
                        // used.
                        final String[] segments = {"app", "api", "cloud", "events", "stream", "video"};
                        for (int j = 0; j < 6; j++) {
                            urlBuilder.addPathSegment(segments[j]);
                        }
                        streamUrl = urlBuilder.build().toString();
                    }
                    if (streamUrl == null) {
                        return;
                    }
                    final Uri uri = Uri.parse(streamUrl);
                    list.add(com.google.android.exoplayer2.MediaItem.fromUri(uri));
                    // One media item is added per record, in the same order, so the matching
                    // record's index is also its playlist index. For example, if the third record
                    // matches, playbackState becomes 2.
                    if (detectionRecord.videoId.equalsIgnoreCase(videoId)) {
                        remoteVideoPlayer.playbackState = i;
                        remoteVideoPlayer.cloudToken = result;
                        remoteVideoPlayer.cloudEndpoint = RemoteVideoPlayer.buildCloudVideoUrl(result, cameraId, recordVideoId, detectionId);
                        // Queued before the playlist task below; if several records match, each
                        // queues a task and the last match sets playbackState.
                        remoteVideoPlayer.runOnUiThread(new BillingTask(9, remoteVideoPlayer, detectionRecord));
                    }
                }
                // The full playlist is posted to the UI thread once, after the loop.
                remoteVideoPlayer.runOnUiThread(new BillingTask(11, remoteVideoPlayer, list));
            }
        }
    }

    @Override
    public final void onListResult(final BillingResult billingResponse, final List list) {
        final BillingConnection billingConnection = (BillingConnection)this.first;
        final ExecutorService executorService = (ExecutorService)this.second;
        final Context context = (Context)this.third;
        final UpdateCallback listener = (UpdateCallback)this.fourth;
        final ReentrantLock billingLock = BillingUtils.billingLock;
        try {
            if (billingResponse.responseCode == 0) {
                billingConnection.execute(new TaskDispatcher(executorService, list, billingConnection, context, listener));
            }
        }
        catch (Exception ex) {
            ErrorLogger.log(ex, ex);
        }
    }

    @Override
    public final void onPurchasesResult(final BillingResult billingResponse, final List list) {
        final UpgradePremiumFragment upgradePremiumFragment = (UpgradePremiumFragment)this.first;
        final List detailsList = (List)this.second;
        final List productIds = (List)this.third;
        final BillingConnection billingConnection = (BillingConnection)this.fourth;
        final boolean subscriptionValidating = UpgradePremiumFragment.subscriptionValidating;
        Purchase purchase = null;
        // The first returned purchase, if any, is treated as the one to replace; further purchases
        // are ignored.
        if (list.size() > 0) {
            purchase = (Purchase)list.get(0);
        }
        // Details are checked in order, and the loop stops after the first one whose id is in
        // productIds; if none match, no flow is started.
        for (final SkuDetails skuDetails : (List<SkuDetails>)detailsList) {
            if (skuDetails != null) {
                if (productIds.contains(skuDetails.kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234())) {
                    final PurchaseFlowParams flowParams = new PurchaseFlowParams();
                    final ArrayList selectedDetails = new ArrayList();
                    selectedDetails.add(skuDetails);
                    flowParams.skuDetailsList = selectedDetails;
                    final String encodedEmail = BillingUtils.getEncodedEmail();
                    // A missing encoded email throws here, before any flow is queued.
                    Objects.requireNonNull(encodedEmail);
                    flowParams.accountId = encodedEmail;
                    upgradePremiumFragment.unusedFlag = (purchase != null);
                    UpdateParams updateParams;
                    // Only when a purchase exists does the flow carry update parameters naming its
                    // token; otherwise EventTask receives null.
                    if (purchase != null) {
                        updateParams = new UpdateParams(0);
                        updateParams.oldPurchaseToken = purchase.getPurchaseToken();
                        updateParams.replacementMode = 5;
                    }
                    else {
                        updateParams = null;
                    }
                    // The purchase flow is started on the UI thread because it needs the
                    // fragment's activity.
                    upgradePremiumFragment.requireActivity().runOnUiThread(new EventTask(upgradePremiumFragment, updateParams, flowParams, billingConnection, 5));
                    break;
                }
            }
        }
    }

    @Override
    public final Object apply(final Object o) {
        final Observable2 observable2 = (Observable2)this.first;
        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase)o;
        return Observable2.readCursor(sqLiteDatabase.rawQuery((String)this.second, new String[0]), new DispatchTask(observable2, (Map)this.third, (StoreBuilder)this.fourth, 4));
    }

    @Override
    public final Object then(final Task task) {
        return ConfigFetchHandler.fetchWithInstallationIdAndToken((ConfigFetchHandler)this.first, (Task)this.second, (Task)this.third, (Date)this.fourth, task);
    }
}
