/*
 * Runnable that holds a mode and five untyped argument slots. On run it casts the slots to the
 * types that mode expects and does one of four jobs. Mode 0 stores a server-validated subscription
 * as a PurchaseRecord under BillingUtils.billingLock and then releases a CountDownLatch. Mode 1
 * handles a product query result for UpgradePremiumFragment. Mode 2 sets a parsed local SDP
 * description on an RtcConnection and sends a connect request. Any other mode, such as the 3 set
 * by the messaging-service constructor, applies billing data from a push message. Callers must put
 * each argument in the slot its mode reads.
 */
package app.core;

import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.Application;
import com.velvetro.eye.billing.database.BillingDatabase;
import com.velvetro.eye.messaging.MyFirebaseMessagingService;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.webrtc.SessionDescription;
import org.greenrobot.eventbus.EventBus;

public final class PurchaseTask implements Runnable {
    /**
     * Chooses the branch of run: 0, 1 and 2 have their own cases, and any other value takes the
     * default branch.
     */
    public final int mode;

    /**
     * The slot types depend on mode. The casts in run happen at run time, so a wrong type only
     * fails then, with ClassCastException.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    public final Object fifth;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                JSONObject jSONObject = (JSONObject) this.first;
                String str = (String) this.second;
                String str2 = (String) this.third;
                Purchase purchase = (Purchase) this.fourth;
                CountDownLatch countDownLatch = (CountDownLatch) this.fifth;
                try {
                    try {
                        // The lock is taken inside the try and released in the finally, so a
                        // failure while building the record still frees it for other billing work.
                        BillingUtils.billingLock.lock();
                        // With no signed-in user nothing is stored, but the latch is still
                        // released below.
                        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                            // getString throws JSONException if any of these keys is missing, and
                            // an unparsable validUntil makes Long.parseLong throw. Either way the
                            // catch below logs the error and nothing is inserted.
                            String string = jSONObject.getString("valid");
                            String string2 = jSONObject.getString("purchaseToken");
                            String string3 = jSONObject.getString("subscriptionState");
                            String string4 = jSONObject.getString("validUntil");
                            String string5 = jSONObject.getString("uid");
                            String string6 = jSONObject.getString("orderId");
                            String string7 = jSONObject.getString("isAutoRenewing");
                            // Only the first element of the list this purchase method returns is
                            // kept. An empty list throws, and the catch below handles it.
                            String str3 = (String) purchase.RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ().get(0);
                            long parseLong = Long.parseLong(string4);
                            boolean isStillValid = BillingUtils.isSubscriptionActive(string, string4);
                            boolean equalsIgnoreCase = string3.equalsIgnoreCase("SUBSCRIPTION_IN_GRACE_PERIOD");
                            boolean equalsIgnoreCase2 = string3.equalsIgnoreCase("SUBSCRIPTION_ON_HOLD");
                            // When the purchase's JSON has no "acknowledged" key, optBoolean falls
                            // back to true.
                            boolean optBoolean = purchase.kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE.optBoolean("acknowledged", true);
                            PurchaseRecord purchaseRecord = new PurchaseRecord(string3, string, string2, string6, string5, str, str2, string7.equalsIgnoreCase("true"), str3, parseLong, isStillValid, equalsIgnoreCase, equalsIgnoreCase2, optBoolean);
                            BillingDatabase.getInstance(Application.instance).subscriptionDao().insert(purchaseRecord);
                            // The event is posted only after the insert call returns, and only
                            // when a user is signed in.
                            EventBus.getDefault().post("subscriptionStateChangedEvent");
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e2);
                    }
                    return;
                } finally {
                    BillingUtils.billingLock.unlock();
                    // Counting down in the finally releases any thread awaiting the latch, even
                    // when no user is signed in or the JSON is incomplete.
                    if (countDownLatch.getCount() != 0) {
                        countDownLatch.countDown();
                    }
                }
            case 1:
                UpgradePremiumFragment upgradePremiumFragment = (UpgradePremiumFragment) this.first;
                List list = (List) this.second;
                BillingResult queryResult = (BillingResult) this.third;
                List list2 = (List) this.fourth;
                BillingConnection billingConnection = (BillingConnection) this.fifth;
                // A null item list or a non-zero response code shows a long toast and clears
                // upgradeInProgress so the user can start again.
                if (list == null || queryResult.responseCode != 0) {
                    Toast.makeText(upgradePremiumFragment.context, "Failed to query items. Please try again later!", 1).show();
                    upgradePremiumFragment.upgradeInProgress = false;
                    return;
                }
                boolean z = UpgradePremiumFragment.subscriptionValidating;
                upgradePremiumFragment.getClass();
                if (queryResult.responseCode == 0) {
                    // The item list, the second list and the connection go into a
                    // MultiTaskCallback with argument 4, which is queued on the fragment's billing
                    // manager. If the manager is null, nothing further runs.
                    MultiTaskCallback multiTaskCallback = new MultiTaskCallback(upgradePremiumFragment, list, list2, billingConnection, 4);
                    BillingManager billingManager = upgradePremiumFragment.billingManager;
                    if (billingManager != null) {
                        billingManager.addCallback(multiTaskCallback);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                SessionDescriptionObserver sessionDescriptionObserver = (SessionDescriptionObserver) this.first;
                RtcConnection rtcConnection = (RtcConnection) this.fourth;
                SessionDescription sessionDescription = (SessionDescription) this.fifth;
                String str4 = (String) this.second;
                String str5 = (String) this.third;
                sessionDescriptionObserver.getClass();
                // Returns early when the connection reports itself unavailable, before any SDP is
                // parsed or sent.
                if (rtcConnection.isUnavailable()) {
                    return;
                }
                try {
                    // The description is parsed again with SdpParser. The parsed form, not the
                    // original, is both set locally and sent, so the two stay the same.
                    SessionDescription parse = SdpParser.parse(sessionDescription.description);
                    rtcConnection.getOpenPeerConnection().setLocalDescription(new SdpBase(22), parse);
                    // A follow-up PeerConnectionTask with argument 1 is queued only when
                    // sendConnectRequest returns false and the owner's executor is neither shut
                    // down nor terminated. Calling execute on a shut-down executor would throw
                    // RejectedExecutionException.
                    if (sessionDescriptionObserver.owner.sendConnectRequest(parse, str4, str5) || sessionDescriptionObserver.owner.executor.isShutdown() || sessionDescriptionObserver.owner.executor.isTerminated()) {
                        return;
                    }
                    sessionDescriptionObserver.owner.executor.execute(new PeerConnectionTask(sessionDescriptionObserver, rtcConnection, 1));
                    return;
                } catch (Exception e3) {
                    // Any failure while parsing, setting or sending is logged. If the executor is
                    // still open, a PeerConnectionTask with argument 2 is queued instead of 1.
                    ErrorLogger.log(e3, e3);
                    if (sessionDescriptionObserver.owner.executor.isShutdown() || sessionDescriptionObserver.owner.executor.isTerminated()) {
                        return;
                    }
                    sessionDescriptionObserver.owner.executor.execute(new PeerConnectionTask(sessionDescriptionObserver, rtcConnection, 2));
                    return;
                }
            default:
                MyFirebaseMessagingService myFirebaseMessagingService = (MyFirebaseMessagingService) this.fourth;
                String str6 = (String) this.second;
                JSONObject jSONObject2 = (JSONObject) this.first;
                String str7 = (String) this.third;
                ExecutorService executorService = (ExecutorService) this.fifth;
                myFirebaseMessagingService.getClass();
                try {
                    try {
                        // An empty expiry string leaves the stored billing_expiry_time as it was.
                        // apply writes the preference asynchronously.
                        if (str6.length() > 0) {
                            myFirebaseMessagingService.getSharedPreferences("DataStorage", 0).edit().putString("billing_expiry_time", str6).apply();
                        }
                        // When a listener is registered, it gets the raw JSON first. A
                        // SUBSCRIPTION_PURCHASED state then ends the work, so nothing is submitted
                        // and billing_status is not written.
                        FragmentListener fragmentListener = MyFirebaseMessagingService.subscriptionListener;
                        if (fragmentListener != null) {
                            ((UpgradePremiumFragment) fragmentListener).onSubscriptionUpdate(jSONObject2);
                            if (jSONObject2.has("subscriptionState") && jSONObject2.getString("subscriptionState").equalsIgnoreCase("SUBSCRIPTION_PURCHASED")) {
                                return;
                            }
                        }
                        // The message is submitted through BillingUtils.submitJsonAsync on a newly
                        // created cached thread pool.
                        BillingUtils.submitJsonAsync(jSONObject2, Executors.newCachedThreadPool());
                        // billing_status is written and last_billing_status cleared in every case
                        // except a SUBSCRIPTION_EXPIRED message while
                        // BillingUtils.hasValidLocalSubscription() is true, which keeps the old
                        // status.
                        if (!jSONObject2.has("subscriptionState") || !jSONObject2.getString("subscriptionState").equalsIgnoreCase("SUBSCRIPTION_EXPIRED") || !BillingUtils.hasValidLocalSubscription()) {
                            myFirebaseMessagingService.getSharedPreferences("DataStorage", 0).edit().putString("billing_status", str7).apply();
                            myFirebaseMessagingService.getSharedPreferences("DataStorage", 0).edit().putString("last_billing_status", "").apply();
                        }
                    } catch (Exception e4) {
                        e4.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e4);
                    }
                    return;
                } finally {
                    // The executor passed in is shut down even after the early
                    // SUBSCRIPTION_PURCHASED return or an exception. shutdown still lets tasks
                    // already submitted to it finish.
                    if (!executorService.isShutdown()) {
                        executorService.shutdown();
                    }
                }
        }
    }

    /**
     * General form used for modes 0 and 1: the five arguments fill first through fifth in order.
     */
    public PurchaseTask(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.mode = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.fifth = obj5;
    }

    /**
     * Mode 2 form. The two strings go in second and third, which run passes to sendConnectRequest
     * after the parsed description.
     */
    public PurchaseTask(SessionDescriptionObserver sessionDescriptionObserver, RtcConnection rtcConnection, SessionDescription sessionDescription, String str, String str2) {
        this.mode = 2;
        this.first = sessionDescriptionObserver;
        this.fourth = rtcConnection;
        this.fifth = sessionDescription;
        this.second = str;
        this.third = str2;
    }

    /**
     * Mode 3 form, handled by the default branch of run: the JSON goes in first, the expiry string
     * in second, the status in third, the service in fourth and the executor in fifth.
     */
    public PurchaseTask(MyFirebaseMessagingService myFirebaseMessagingService, String str, JSONObject jSONObject, String str2, ExecutorService executorService) {
        this.mode = 3;
        this.fourth = myFirebaseMessagingService;
        this.second = str;
        this.first = jSONObject;
        this.third = str2;
        this.fifth = executorService;
    }
}
