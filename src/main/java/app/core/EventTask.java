/*
 * Runs deferred UI, billing, scheduling, gallery and WebRTC work from one Runnable, picking a
 * branch by the integer kind fixed at construction and casting the four captured objects to
 * whatever types that branch expects. Casts happen only inside run, so passing objects in the
 * wrong order fails with ClassCastException when the task runs, not when it is built. Branches
 * read and write state owned by the target (activity, fragment, scheduler, player or service)
 * rather than keeping any of their own. Several branches hand further work to other Runnables,
 * such as DispatchTask, LiveMonitoringTask, VideoEventTask, BillingTask and SessionTask, instead
 * of finishing it here.
 */
package app.core;


import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import com.google.android.material.textview.MaterialTextView;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;
import com.google.android.gms.internal.play_billing.zzz;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.MainActivity;
import com.velvetro.eye.R;
import com.velvetro.eye.billing.database.BillingDatabase;
import com.velvetro.eye.camera_signaling.CameraUpdateEvent;
import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;
import com.velvetro.eye.local_gallery.LocalVideoPlayer;
import com.velvetro.eye.monitoring.VideoManagerService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs one of several deferred actions, selected by {@code kind}, on the
 * four objects captured at construction.
 */
public final class EventTask implements Runnable {
    /**
     * Object the chosen branch acts on: EventScheduler for kind 0, MainActivity for 1,
     * MaterialTextView for 2, UpgradePremiumFragment for 3 to 5, LiveMonitoringActivity for 6,
     * LocalVideoPlayer for 7, and SdpObserverWrapper for every other kind.
     */
    public final Object target;
    /**
     * First payload object, for example the SchedulingRequest in kind 0, the BillingResult in kind
     * 4, the folder path string in kind 7 or the RtcConnection in the default branch.
     */
    public final Object arg1;
    /**
     * Second payload object, for example the TaskCallback in kind 0, the new camera name in kind
     * 1, the target file URI string in kind 7 or the PeerConnection in the default branch.
     */
    public final Object arg2;
    /**
     * Third payload object, for example the PreparedEvent in kind 0, the button view in kind 3,
     * the purchase list in kind 4 or the SessionDescription answer in the default branch.
     */
    public final Object arg3;

    /**
     * Handles a camera command reply for kind 6, with arg1 as the message type, arg2 as the
     * command id and arg3 as the status string. Only "answer" messages act, and unknown command
     * ids or statuses fall through with no feedback. A successful toggle vibrates, sets the
     * activity's matching boolean flag and tints the control gold for on or white for off. Because
     * it changes views, Android requires it to run on the main thread.
     */
    private void handleCameraAnswer() {
        LiveMonitoringActivity activity = (LiveMonitoringActivity) target;
        String messageType = (String) arg1;
        String commandId = (String) arg2;
        String errorMessage = (String) arg3;
        // A null message type throws NullPointerException here; any non-null type other than
        // "answer" is ignored.
        if (messageType.equals("answer")) {
            // Switching on a null String throws NullPointerException in Java, so the command id
            // must be non-null.
            switch (commandId) {
                case "motion_detection":
                    // The armed and disarmed statuses are matched case-insensitively, but
                    // "access_denied" uses equals, so only its exact lowercase form shows the
                    // snackbar.
                    if (errorMessage.equalsIgnoreCase("system_armed")) {
                        activity.vibrate();
                        activity.motionDetectionOn = true;
                        AppLog.tint(activity, R.color.gold, activity.viewBinding.motionDetection);
                        activity.viewBinding.motionDetection.setImageTintList(ContextCompat.getColorStateList(activity.getApplicationContext(), R.color.gold));
                    } else if (errorMessage.equalsIgnoreCase("system_disarmed")) {
                        activity.vibrate();
                        activity.motionDetectionOn = false;
                        AppLog.tint(activity, R.color.white, activity.viewBinding.motionDetection);
                        activity.viewBinding.motionDetection.setImageTintList(ContextCompat.getColorStateList(activity.getApplicationContext(), R.color.white));

                        // Disarming also raises a modal dialog, while arming only changes the flag
                        // and the icon tint.
                        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                        builder.setTitle("SYSTEM DISARMED");
                        // Html.fromHtml turns the <b> tag into a bold span, so the word is shown
                        // in bold inside the dialog message.
                        Spanned message = Html.fromHtml("Motion detection <b>DEACTIVATED</b> on the camera unit!");
                        builder.params.message = message;
                        builder.setPositiveButton("OK", new DialogDismissListener(20));
                        builder.create();
                        builder.show();
                    } else if (errorMessage.equals("access_denied")) {
                        // The anchor argument is null when the basic controls are translated off
                        // their resting place (translationY not 0); otherwise the controls view
                        // itself is passed as the anchor.
                        AppUtils2.showSnackbar("Access Denied!", activity,
                                activity.viewBinding.basicControls.getTranslationY() != 0 ? null : activity.viewBinding.basicControls);
                    } else if (errorMessage.equalsIgnoreCase("camera_is_disabled")) {
                        AppUtils2.showSnackbar("Error - Camera Is Disabled", activity,
                                activity.viewBinding.basicControls.getTranslationY() != 0 ? null : activity.viewBinding.basicControls);
                    }
                    break;
                case "night_mode":
                    // Night mode statuses are matched by an exact, case-sensitive String switch,
                    // unlike the equalsIgnoreCase checks used for motion detection.
                    switch (errorMessage) {
                        case "turned_on":
                            activity.vibrate();

                            // Turning on posts LiveMonitoringTask kind 15 to the main looper after
                            // 750 ms, while turning off posts kind 14 after 1000 ms.
                            new Handler(Looper.getMainLooper()).postDelayed(new LiveMonitoringTask(activity, 15), 750);

                            // The icon and the nightModeOn flag change at once, before the delayed
                            // task has run.
                            activity.viewBinding.nightMode.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.low_light_mode_on, null));
                            activity.nightModeOn = true;
                            AppLog.tint(activity, R.color.gold, activity.viewBinding.nightMode);
                            break;
                        case "turned_off":
                            activity.vibrate();

                            new Handler(Looper.getMainLooper()).postDelayed(new LiveMonitoringTask(activity, 14), 1000);

                            activity.viewBinding.nightMode.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.low_light_mode_off, null));
                            activity.nightModeOn = false;
                            AppLog.tint(activity, R.color.white, activity.viewBinding.nightMode);
                            break;
                        case "auto_mode_is_enabled":
                            // The auto-mode status only shows a snackbar from a string resource
                            // and leaves nightModeOn and the icon unchanged.
                            AppUtils2.showSnackbar(activity.getString(R.string.auto_night_vision_is_enabled), activity,
                                    activity.viewBinding.basicControls.getTranslationY() != 0 ? null : activity.viewBinding.basicControls);
                            break;
                        case "camera_is_disabled":
                            AppUtils2.showSnackbar("Error - Camera Is Disabled", activity,
                                    activity.viewBinding.basicControls.getTranslationY() != 0 ? null : activity.viewBinding.basicControls);
                            break;
                        case "access_denied":
                            AppUtils2.showSnackbar("Access Denied!", activity,
                                    activity.viewBinding.basicControls.getTranslationY() != 0 ? null : activity.viewBinding.basicControls);
                            break;
                    }
                    break;
                case "power_saver":
                    // Power saver statuses other than the four checked here, compared
                    // case-insensitively for the two toggles, produce no feedback.
                    if (errorMessage.equalsIgnoreCase("power_saver_enabled")) {
                        activity.vibrate();
                        activity.powerSavingOn = true;
                        AppLog.tint(activity, R.color.gold, activity.viewBinding.powerSaver);
                        activity.viewBinding.powerSaver.setImageTintList(ContextCompat.getColorStateList(activity.getApplicationContext(), R.color.gold));
                    } else if (errorMessage.equalsIgnoreCase("power_saver_disabled")) {
                        activity.vibrate();
                        activity.powerSavingOn = false;
                        AppLog.tint(activity, R.color.white, activity.viewBinding.powerSaver);
                        activity.viewBinding.powerSaver.setImageTintList(ContextCompat.getColorStateList(activity.getApplicationContext(), R.color.white));
                    } else if (errorMessage.equals("access_denied")) {
                        AppUtils2.showSnackbar("Access Denied!", activity,
                                activity.viewBinding.basicControls.getTranslationY() != 0 ? null : activity.viewBinding.basicControls);
                    } else if (errorMessage.equals("wrong_state")) {
                        // The "wrong_state" status is reported as a failure to enable, without
                        // changing powerSavingOn or the tint.
                        AppUtils2.showSnackbar("Failed to enable power-saving mode!", activity,
                                activity.viewBinding.basicControls.getTranslationY() != 0 ? null : activity.viewBinding.basicControls);
                    }
                    break;
                case "siren":
                    // Unlike the other toggles, both siren states also swap the drawable and show
                    // a snackbar confirming the new state.
                    if (errorMessage.equalsIgnoreCase("siren_activated")) {
                        activity.vibrate();
                        activity.sirenOn = true;
                        AppLog.tint(activity, R.color.gold, activity.viewBinding.siren);
                        activity.viewBinding.siren.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.icon_siren_on, null));
                        AppUtils2.showSnackbar("SIREN ACTIVATED", activity,
                                activity.viewBinding.basicControls.getTranslationY() != 0 ? null : activity.viewBinding.basicControls);
                    } else if (errorMessage.equalsIgnoreCase("siren_deactivated")) {
                        activity.vibrate();
                        activity.sirenOn = false;
                        AppLog.tint(activity, R.color.white, activity.viewBinding.siren);
                        activity.viewBinding.siren.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.icon_siren_off, null));
                        AppUtils2.showSnackbar("SIREN DEACTIVATED", activity,
                                activity.viewBinding.basicControls.getTranslationY() != 0 ? null : activity.viewBinding.basicControls);
                    } else if (errorMessage.equals("access_denied")) {
                        AppUtils2.showSnackbar("Access Denied!", activity,
                                activity.viewBinding.basicControls.getTranslationY() != 0 ? null : activity.viewBinding.basicControls);
                    }
                    break;
                case "flash":
                    // The flash branch alone reports an "unavailable" status, again matched
                    // exactly by the String switch.
                    switch (errorMessage) {
                        case "turned_on":
                            activity.vibrate();
                            activity.viewBinding.flash.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.flash_on, null));
                            activity.flashOn = true;
                            AppLog.tint(activity, R.color.gold, activity.viewBinding.flash);
                            break;
                        case "turned_off":
                            activity.vibrate();
                            activity.viewBinding.flash.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.flash_off, null));
                            activity.flashOn = false;
                            AppLog.tint(activity, R.color.white, activity.viewBinding.flash);
                            break;
                        case "access_denied":
                            AppUtils2.showSnackbar("ACCESS DENIED", activity,
                                    activity.viewBinding.basicControls.getTranslationY() != 0 ? null : activity.viewBinding.basicControls);
                            break;
                        case "unavailable":
                            AppUtils2.showSnackbar("FLASHLIGHT UNAVAILABLE", activity,
                                    activity.viewBinding.basicControls.getTranslationY() != 0 ? null : activity.viewBinding.basicControls);
                            break;
                        case "camera_is_disabled":
                            AppUtils2.showSnackbar("Error - Camera Is Disabled", activity,
                                    activity.viewBinding.basicControls.getTranslationY() != 0 ? null : activity.viewBinding.basicControls);
                            break;
                    }
                    break;
                // A successful camera switch produces no feedback here; only the two error
                // statuses show a snackbar.
                case "switch_camera":
                    if (errorMessage.equals("access_denied")) {
                        AppUtils2.showSnackbar("Access Denied!", activity,
                                activity.viewBinding.basicControls.getTranslationY() != 0 ? null : activity.viewBinding.basicControls);
                    } else if (errorMessage.equalsIgnoreCase("camera_is_disabled")) {
                        AppUtils2.showSnackbar("Error - Camera Is Disabled", activity,
                                activity.viewBinding.basicControls.getTranslationY() != 0 ? null : activity.viewBinding.basicControls);
                    }
                    break;
            }
        }
    }

    /** Creates the object. */
    public EventTask(Object arg1, Object arg2, Object arg3, Object arg4, int kind) {
        target = arg1;
        this.arg1 = arg2;
        this.arg2 = arg3;
        this.arg3 = arg4;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Exceptions thrown by a branch propagate to whatever executes this Runnable, except where
        // a branch catches them itself.
        switch (kind) {
            // Looks up the transport backend named in the request, prepares the event through it
            // and queues a DispatchTask under the listener source's lock. The callback gets null
            // on success or the failure as an Exception; an unknown backend name yields an
            // IllegalArgumentException instead of a throw.
            case 0: {
                EventScheduler scheduler = (EventScheduler) this.target;
                SchedulingRequest request = (SchedulingRequest) this.arg1;
                TaskCallback callback = (TaskCallback) this.arg2;
                PreparedEvent event = (PreparedEvent) this.arg3;
                try {
                    Backend transportBackend = scheduler.backendRegistry.get(request.backendName);
                    if (transportBackend == null) {
                        String message = String.format("Transport backend '%s' is not registered",
                                request.backendName);
                        EventScheduler.logger.warning(message);
                        callback.complete(new IllegalArgumentException(message));
                    } else {
                        // The registered backend is cast to BackendImpl; any other implementation
                        // throws ClassCastException, which the catch below reports to the
                        // callback.
                        PreparedEvent preparedEvent = ((BackendImpl) transportBackend).prepare(event);
                        ListenerSource source = scheduler.listenerSource;
                        ((EventStore) source).runLocked(new DispatchTask(scheduler, request, preparedEvent, 0));
                        // Completing with null after runLocked returns is what tells the callback
                        // that scheduling succeeded.
                        callback.complete(null);
                    }
                } catch (Exception ex) {
                    // Any Exception from the lookup, prepare or lock step is logged with its
                    // message and handed to the callback rather than rethrown.
                    EventScheduler.logger.warning(StringHelper.newBuilder("Error scheduling event ")
                            .append(ex.getMessage()).toString());
                    callback.complete(ex);
                }
                break;
            }
            // Renames a camera: the local named username holds the new name and hostAddress holds
            // the camera id. The in-memory settings change first, then EventBus subscribers get
            // the update, and only after that is the value written through AppUtils, keyed by the
            // camera id.
            case 1: {
                MainActivity activity = (MainActivity) this.target;
                CameraSettings2 settings = (CameraSettings2) this.arg1;
                String username = (String) this.arg2;
                CameraItem cameraItem = (CameraItem) this.arg3;
                settings.cameraName = username;
                // The event carries the action "update", the field name "cameraName", the new
                // value and the camera id, in that order.
                CameraUpdateEvent cameraUpdate = new CameraUpdateEvent("update",
                        "cameraName",
                        username,
                        settings.cameraId);
                EventBus.getDefault().post(cameraUpdate);
                String hostAddress = settings.cameraId;
                AppUtils.updateCameraOptionalField(activity.getApplicationContext(),
                        hostAddress,
                        username);
                break;
            }
            // Places a hint label to the right of an icon inside a row. Example: row 500, icon 40,
            // edit text 300 gives padding 500 - 40 - 300 - 10 = 150 and a left inset of 150 + 40 =
            // 190, so the icon width cancels and the inset is row minus edit text minus 10. Before
            // layout every width is 0 and the inset comes out as -10, so this must run after the
            // views are measured.
            case 2: {
                int imageViewWidth = ((ImageView) this.arg1).getWidth();
                int width = ((LinearLayout) this.arg2).getWidth();
                int editTextWidth = ((EditText) this.arg3).getWidth();
                int padding = width - ((ImageView) this.arg1).getWidth() - editTextWidth - 10;
                int totalWidth = padding + imageViewWidth;
                ((MaterialTextView) this.target).setPadding(totalWidth, 10, 10, 10);
                ((MaterialTextView) this.target).setVisibility(View.VISIBLE);
                break;
            }
            // Restores a purchase: arg1 holds the purchases, arg2 the SKU details and arg3 the
            // button view. Only the first non-null purchase is examined, and either of its two
            // outcomes returns early, leaving the view disabled and the loading bar showing. The
            // view is re-enabled and the bar hidden here only when every entry is null or when no
            // payment is found.
            case 3: {
                List<Purchase> purchases = (List<Purchase>) this.arg1;
                List<SkuDetails> skuDetailsList = (List<SkuDetails>) this.arg2;
                View view = (View) this.arg3;
                // The purchase list must be non-null; an empty list or a null details list leads
                // to the "PAYMENT NOT FOUND" dialog.
                if (purchases.size() > 0 && skuDetailsList != null) {
                    for (Purchase purchase : purchases) {
                        if (purchase != null) {
                            // The local subscription record is looked up by the purchase token,
                            // and its uid and email decide the account check below.
                            PurchaseRecord subscription = BillingDatabase.getInstance(
                                    ((UpgradePremiumFragment) this.target).requireActivity().getApplicationContext()
                            ).subscriptionDao().findByPurchaseToken(purchase.getPurchaseToken());
                            String uid = subscription.uid;
                            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                            // requireNonNull throws NullPointerException when nobody is signed in,
                            // so this path assumes an authenticated user.
                            Objects.requireNonNull(currentUser);

                            // alert on wrong account
                            if (!uid.equalsIgnoreCase(currentUser.getUid())) {
                                AlertDialogBuilder notFoundAlert = new AlertDialogBuilder(((UpgradePremiumFragment) this.target).requireActivity())
                                        .setTitle("PAYMENT FOUND");
                                String message = MiscUtils.concat(
                                        StringHelper.newBuilder("We found an active subscription on your other account with email: "),
                                        subscription.email,
                                        " If you want to transfer the subscription to this account, please, mail us at billing@app.example and we will transfer it for you.");
                                notFoundAlert.params.message = message;
                                notFoundAlert.setPositiveButton("GOT IT", new DialogDismissListener(1));
                                ((UpgradePremiumFragment) this.target).alertDialog = notFoundAlert.show();
                                return;
                            }

                            ((UpgradePremiumFragment) this.target).handlePurchase(purchase, true);
                            return;
                        }
                    }
                    view.setEnabled(true);
                    ((UpgradePremiumFragment) this.target).loadingBar.hide();
                } else {
                    AlertDialogBuilder notFoundAlert = new AlertDialogBuilder(((UpgradePremiumFragment) this.target).requireActivity())
                            .setTitle("PAYMENT NOT FOUND");
                    notFoundAlert.params.message = "We could not find your payment record.";
                    // The positive button uses SubscriptionsListener kind 1, bound to the same
                    // fragment.
                    notFoundAlert.setPositiveButton("MANAGE SUBSCRIPTIONS", new SubscriptionsListener((UpgradePremiumFragment) this.target, 1));
                    ((UpgradePremiumFragment) this.target).alertDialog = notFoundAlert.show();
                    view.setEnabled(true);
                    ((UpgradePremiumFragment) this.target).loadingBar.hide();
                }
                break;
            }
            // Fills the three plan boxes from a SKU query: arg1 is the BillingResult, arg2 the SKU
            // details and arg3 the owned purchases. Response code 0 acts only while the fragment
            // is attached and its activity is not finishing; any other code shows an "Error!"
            // toast.
            case 4: {
                BillingResult billingResult = (BillingResult) this.arg1;
                switch (billingResult.responseCode) {
                    case 0:
                        if (((UpgradePremiumFragment) this.target).isAdded() && !((UpgradePremiumFragment) this.target).requireActivity().isFinishing()) {
                            // Each SKU is matched case-insensitively to one of three fixed ids,
                            // and any other SKU is skipped without touching a box.
                            for (SkuDetails skuDetails : (List<SkuDetails>) this.arg2) {
                                StringBuilder price = new StringBuilder();
                                if (skuDetails.getSku().equalsIgnoreCase("pro_version_monthly")) {
                                    Bundle params = new Bundle();
                                    // Only the monthly plan logs an analytics event, whose
                                    // "payment" value is "monthly_price_" followed by the raw
                                    // price string.
                                    params.putString("payment", StringHelper.newBuilder("monthly_price_")
                                            .append(skuDetails.json.optString("price")).toString());
                                    AppUtils2.logAnalyticsEvent(params);

                                    // The monthly box shows the store's price text unchanged,
                                    // followed by " /mo".
                                    price.append(skuDetails.json.optString("price"));
                                    price.append(" /mo");
                                    ((MaterialTextView) ((UpgradePremiumFragment) this.target).box1.findViewById(R.id.monthly_price)).setText(price.toString());
                                    ((MaterialTextView) ((UpgradePremiumFragment) this.target).box1.findViewById(R.id.numbers_of_months)).setText("1");
                                    ((MaterialTextView) ((UpgradePremiumFragment) this.target).box1.findViewById(R.id.months)).setText("month");
                                    ((UpgradePremiumFragment) this.target).box1.setVisibility(View.VISIBLE);
                                    // A box is disabled when any owned purchase's first SKU
                                    // matches; later SKUs of a multi-item purchase are not
                                    // checked, and a purchase with an empty SKU list makes get(0)
                                    // throw IndexOutOfBoundsException.
                                    for (Purchase purchase : (List<Purchase>) this.arg3) {
                                        if (((String) purchase.getSkus().get(0)).equalsIgnoreCase(skuDetails.getSku())) {
                                            ((UpgradePremiumFragment) this.target).box1.setEnabled(false);
                                            break;
                                        }
                                    }
                                } else if (skuDetails.getSku().equalsIgnoreCase("pro_version_semiannual")) {
                                    // The semiannual price is parsed into the formatter and
                                    // divided by 6 with rounding, for example 5999 / 6.0 = 999.83,
                                    // which rounds to 1000, and is then shown per month.
                                    PriceFormatter formatter = new PriceFormatter();
                                    formatter.setRawPrice(skuDetails.json.optString("price"));
                                    formatter.value = Math.round(formatter.value / 6.0);
                                    price.append(PriceFormatter.formatPrice(formatter.toString()));
                                    price.append(" /mo");
                                    ((MaterialTextView) ((UpgradePremiumFragment) this.target).box2.findViewById(R.id.monthly_price)).setText(price.toString());
                                    ((MaterialTextView) ((UpgradePremiumFragment) this.target).box2.findViewById(R.id.numbers_of_months)).setText("6");
                                    ((MaterialTextView) ((UpgradePremiumFragment) this.target).box2.findViewById(R.id.months)).setText("months");
                                    ((UpgradePremiumFragment) this.target).box2.setVisibility(View.VISIBLE);
                                    for (Purchase purchase : (List<Purchase>) this.arg3) {
                                        if (((String) purchase.getSkus().get(0)).equalsIgnoreCase(skuDetails.getSku())) {
                                            ((UpgradePremiumFragment) this.target).box2.setEnabled(false);
                                            break;
                                        }
                                    }
                                } else if (skuDetails.getSku().equalsIgnoreCase("pro_version_annually")) {
                                    PriceFormatter formatter = new PriceFormatter();
                                    formatter.setRawPrice(skuDetails.json.optString("price"));
                                    // The annual price is divided by 12 the same way, for example
                                    // 11990 / 12.0 = 999.17, which rounds to 999.
                                    formatter.value = Math.round(formatter.value / 12.0);
                                    price.append(PriceFormatter.formatPrice(formatter.toString()));
                                    price.append(" /mo");
                                    ((MaterialTextView) ((UpgradePremiumFragment) this.target).box3.findViewById(R.id.monthly_price)).setText(price.toString());
                                    ((MaterialTextView) ((UpgradePremiumFragment) this.target).box3.findViewById(R.id.numbers_of_months)).setText("12");
                                    ((MaterialTextView) ((UpgradePremiumFragment) this.target).box3.findViewById(R.id.months)).setText("months");
                                    ((UpgradePremiumFragment) this.target).box3.setVisibility(View.VISIBLE);
                                    for (Purchase purchase : (List<Purchase>) this.arg3) {
                                        if (((String) purchase.getSkus().get(0)).equalsIgnoreCase(skuDetails.getSku())) {
                                            ((UpgradePremiumFragment) this.target).box3.setEnabled(false);
                                            break;
                                        }
                                    }
                                }

                            }

                            // Attachment is checked again before choosing a default plan: the
                            // first enabled box in the order box1, box2, box3 is selected, and
                            // box3 is chosen as the last resort even when disabled.
                            if (((UpgradePremiumFragment) this.target).isAdded() && !((UpgradePremiumFragment) this.target).requireActivity().isFinishing()) {
                                if (((UpgradePremiumFragment) this.target).box1.isEnabled())
                                    ((UpgradePremiumFragment) this.target).selectPlan(((UpgradePremiumFragment) this.target).box1);
                                else if (((UpgradePremiumFragment) this.target).box2.isEnabled())
                                    ((UpgradePremiumFragment) this.target).selectPlan(((UpgradePremiumFragment) this.target).box2);
                                else
                                    ((UpgradePremiumFragment) this.target).selectPlan(((UpgradePremiumFragment) this.target).box3);
                            }
                        }
                        break;
                    default:
                        Toast.makeText(((UpgradePremiumFragment) this.target).getActivity(), "Error!", Toast.LENGTH_LONG).show();
                }
                break;
            }
            // Validates a purchase request and launches the billing flow for arg1 (optional
            // replacement params), arg2 (the request) and arg3 (the billing connection). Nothing
            // happens, and upgradeInProgress keeps its value, when the fragment has no activity or
            // it is finishing.
            case 5: {
                UpgradePremiumFragment fragment = (UpgradePremiumFragment) this.target;
                PurchaseParams updateParams = (PurchaseParams) this.arg1;
                Exchange exchange = (Exchange) this.arg2;
                BillingConnection connection = (BillingConnection) this.arg3;
                if (fragment.getActivity() != null && !fragment.requireActivity().isFinishing()) {
                    // When replacement params are given, exchange.params becomes a fresh
                    // PurchaseParams holding only their message and code.
                    if (updateParams != null) {
                        ParamsBuilder paramsBuilder = updateParams.toBuilder();
                        PurchaseParams copiedParams = new PurchaseParams(0);
                        copiedParams.message = paramsBuilder.message;
                        copiedParams.code = paramsBuilder.code;
                        exchange.params = copiedParams;
                    }
                    Activity activity = fragment.requireActivity();
                    ArrayList skuDetailsList = (ArrayList) exchange.skuDetailsList;
                    boolean hasSkuDetails = skuDetailsList != null && !skuDetailsList.isEmpty();
                    List productDetailsList = (List) exchange.productDetailsList;
                    boolean hasProductDetails = productDetailsList != null && !productDetailsList.isEmpty();
                    // Exactly one of the SKU list and the product list must be non-empty;
                    // otherwise IllegalArgumentException leaves run uncaught.
                    if (!hasSkuDetails && !hasProductDetails) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    if (hasSkuDetails && hasProductDetails) {
                        throw new IllegalArgumentException("Set SkuDetails or ProductDetailsParams, not both.");
                    }
                    if (!hasSkuDetails) {
                        MiscUtils.checkItem(((List) exchange.productDetailsList).get(0));
                        if (((List) exchange.productDetailsList).size() > 0) {
                            MiscUtils.checkItem(((List) exchange.productDetailsList).get(0));
                            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                        }
                        throw null;
                    }
                    // A null entry anywhere in the SKU list is rejected before any type or package
                    // checks.
                    if (((ArrayList) exchange.skuDetailsList).contains(null)) {
                        throw new IllegalArgumentException("SKU cannot be null.");
                    }
                    // With several SKUs, each must share the first SKU's type and package name
                    // unless either side has type "play_pass_subs". Example: types subs and inapp
                    // throw, while subs and play_pass_subs pass.
                    if (((ArrayList) exchange.skuDetailsList).size() > 1) {
                        SkuDetails firstDetails = (SkuDetails) ((ArrayList) exchange.skuDetailsList).get(0);
                        String skuType = firstDetails.getType();
                        List typeCheckList = (ArrayList) exchange.skuDetailsList;
                        int size = typeCheckList.size();
                        for (int index = 0; index < size; index++) {
                            SkuDetails otherDetails = (SkuDetails) typeCheckList.get(index);
                            if (!skuType.equals("play_pass_subs") && !otherDetails.getType().equals("play_pass_subs") && !skuType.equals(otherDetails.getType())) {
                                throw new IllegalArgumentException("SKUs should have the same type.");
                            }
                        }
                        String packageName = firstDetails.json.optString("packageName");
                        List packageCheckList = (ArrayList) exchange.skuDetailsList;
                        int packageCheckSize = packageCheckList.size();
                        for (int index = 0; index < packageCheckSize; index++) {
                            SkuDetails otherDetails = (SkuDetails) packageCheckList.get(index);
                            if (!skuType.equals("play_pass_subs") && !otherDetails.getType().equals("play_pass_subs") && !packageName.equals(otherDetails.json.optString("packageName"))) {
                                throw new IllegalArgumentException("All SKUs must have the same package name.");
                            }
                        }
                    }

                    // FlowParams gathers the launch settings; hasPackage is true only when the
                    // first SKU carries a non-empty packageName.
                    FlowParams flowParams = new FlowParams();
                    boolean hasPackage;
                    if (hasSkuDetails && !((SkuDetails) ((ArrayList) exchange.skuDetailsList).get(0)).json.optString("packageName").isEmpty()) {
                        hasPackage = true;
                    } else {
                        hasPackage = false;
                        if (hasProductDetails) {
                            MiscUtils.checkItem(((List) exchange.productDetailsList).get(0));
                            throw null;
                        }
                    }

                    flowParams.hasPackage = hasPackage;
                    flowParams.oldSku = (String) exchange.oldSku;
                    flowParams.oldPurchaseToken = (String) exchange.oldPurchaseToken;
                    flowParams.params = ((PurchaseParams) exchange.params).toBuilder();
                    ArrayList skuSource = (ArrayList) exchange.skuDetailsList;
                    // The SKU list is copied into a new ArrayList, so later changes to the
                    // exchange's list do not reach the flow parameters.
                    flowParams.skuDetailsList = skuSource != null ? new ArrayList<>(skuSource) : new ArrayList<>();
                    flowParams.extraParams = exchange.extraParams;
                    List productSource = (List) exchange.productDetailsList;
                    flowParams.productDetailsList = productSource != null ? zzu.zzk(productSource) : zzu.zzl();

                    BillingResult billingResult;
                    // Each failure below assigns billingResult, records it with
                    // connection.setResult and breaks out of this block; only reaching the end of
                    // the launch sets OK.
                    launch: {
                        // A connection that is not ready fails at once with ERROR, before any SKU
                        // is read.
                        if (!connection.isReady()) {
                            billingResult = ResponseCode.ERROR;
                            connection.setResult(billingResult);
                        } else {
                            ArrayList skuList = new ArrayList<>();
                            skuList.addAll(flowParams.skuDetailsList);
                            List productList = flowParams.productDetailsList;
                            SkuDetails details = (SkuDetails) zzz.zza(skuList, null);
                            MiscUtils.checkItem(zzz.zza(productList, null));
                            String sku = details.getSku();
                            String skuType = details.getType();
                            // Subscription SKUs need subscriptionsSupported; the check uses the
                            // type of the first SKU only.
                            if (skuType.equals("subs") && !connection.subscriptionsSupported) {
                                zzb.zzo("BillingClient", "Current client doesn't support subscriptions.");
                                billingResult = ResponseCode.SUBSCRIPTIONS_NOT_SUPPORTED;
                                connection.setResult(billingResult);
                            } else if ((flowParams.oldSku == null
                                    && flowParams.oldPurchaseToken == null
                                    && flowParams.params.code == 0
                                    && !flowParams.hasPackage
                                    && !flowParams.extraParams ? 0 : 1) != 0
                                    && !connection.extraParamsSupported) {
                                zzb.zzo("BillingClient",
                                        "Current client doesn't support extra params for buy intent.");
                                billingResult = ResponseCode.EXTRA_PARAMS_NOT_SUPPORTED;
                                connection.setResult(billingResult);
                            } else if (skuList.size() > 1 && !connection.multiItemSupported) {
                                zzb.zzo("BillingClient", "Current client doesn't support multi-item purchases.");
                                billingResult = ResponseCode.MULTI_ITEM_NOT_SUPPORTED;
                                connection.setResult(billingResult);
                            } else if (!productList.isEmpty() && !connection.productDetailsSupported) {
                                zzb.zzo("BillingClient",
                                        "Current client doesn't support purchases with ProductDetails.");
                                billingResult = ResponseCode.PRODUCT_DETAILS_NOT_SUPPORTED;
                                connection.setResult(billingResult);
                            } else {
                                Future future;
                                // Only connections that accept extra params get the detailed
                                // bundle; otherwise BuyIntentCallable kind 0 is submitted with
                                // just the first SKU and its type.
                                if (connection.extraParamsSupported) {
                                    Bundle bundle = zzb.zzf(flowParams, connection.apiV9Supported, connection.pendingPurchasesFlag,
                                            connection.additionalFlag, connection.versionName);
                                    if (!skuList.isEmpty()) {
                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                        ArrayList<String> offerIdTokens = new ArrayList<>();
                                        ArrayList<String> offerIds = new ArrayList<>();
                                        ArrayList<Integer> offerTypes = new ArrayList<>();
                                        ArrayList<String> serializedDocIds = new ArrayList<>();
                                        boolean hasOfferIdToken = false;
                                        boolean hasOfferId = false;
                                        boolean hasOfferType = false;
                                        boolean hasDocId = false;
                                        // Offer id tokens, offer ids, offer types and doc ids each
                                        // get one entry per SKU, blanks and zeros included, so
                                        // positions line up with SKU order. Each list is added to
                                        // the bundle only when at least one SKU had a value, while
                                        // skuDetailsTokens keeps only non-empty tokens.
                                        for (SkuDetails skuDetails : (ArrayList<SkuDetails>) skuList) {
                                            if (!skuDetails.json.optString("skuDetailsToken").isEmpty()) {
                                                skuDetailsTokens.add(skuDetails.json.optString("skuDetailsToken"));
                                            }
                                            String offerIdToken = skuDetails.json.optString("offerIdToken");
                                            // When the camelCase offer token key is empty, the
                                            // snake_case key "offer_id_token" is read instead.
                                            if (offerIdToken.isEmpty()) {
                                                offerIdToken = skuDetails.json.optString("offer_id_token");
                                            }
                                            String offerId = skuDetails.json.optString("offer_id");
                                            int offerType = skuDetails.json.optInt("offer_type");
                                            String serializedDocId = skuDetails.json.optString("serializedDocid");
                                            offerIdTokens.add(offerIdToken);
                                            hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                            offerIds.add(offerId);
                                            hasOfferId |= !TextUtils.isEmpty(offerId);
                                            offerTypes.add(Integer.valueOf(offerType));
                                            hasOfferType |= offerType != 0;
                                            hasDocId |= !TextUtils.isEmpty(serializedDocId);
                                            serializedDocIds.add(serializedDocId);
                                        }
                                        if (!skuDetailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }
                                        if (hasOfferIdToken) {
                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                        }
                                        if (hasOfferId) {
                                            bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                        }
                                        if (hasOfferType) {
                                            bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                        }
                                        if (hasDocId) {
                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                        }
                                        // The first SKU travels separately as sku, and the rest go
                                        // into additionalSkus and additionalSkuTypes in order;
                                        // three SKUs give two entries in each list.
                                        if (skuList.size() > 1) {
                                            ArrayList<String> additionalSkus = new ArrayList<>(skuList.size() - 1);
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(skuList.size() - 1);
                                            for (int index = 1; index < skuList.size(); index++) {
                                                additionalSkus.add(((SkuDetails) skuList.get(index)).getSku());
                                                additionalSkuTypes.add(((SkuDetails) skuList.get(index)).getType());
                                            }
                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    } else {
                                        ArrayList<String> additionalSkus = new ArrayList<>(productList.size() - 1);
                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(productList.size() - 1);
                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                        ArrayList<String> offerIdTokens = new ArrayList<>();
                                        if (productList.size() > 0) {
                                            MiscUtils.checkItem(productList.get(0));
                                            throw null;
                                        }
                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                        if (!skuDetailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }
                                        if (!additionalSkus.isEmpty()) {
                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    }
                                    // A bundle carrying offer id tokens needs offerTokenSupported,
                                    // otherwise the launch stops with OFFER_TOKEN_NOT_SUPPORTED.
                                    if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !connection.offerTokenSupported) {
                                        billingResult = ResponseCode.OFFER_TOKEN_NOT_SUPPORTED;
                                        connection.setResult(billingResult);
                                        break launch;
                                    }
                                    boolean hasSkuPackage;
                                    // The first SKU's package name goes into the bundle as
                                    // "skuPackageName" and also decides whether request version 15
                                    // is possible.
                                    if (!TextUtils.isEmpty(details.json.optString("packageName"))) {
                                        bundle.putString("skuPackageName", details.json.optString("packageName"));
                                        hasSkuPackage = true;
                                    } else {
                                        hasSkuPackage = false;
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("accountName", null);
                                    }
                                    // When the launching activity's intent has a PROXY_PACKAGE
                                    // extra, its name and installed versionName are added; a
                                    // package that is not installed is recorded as "package not
                                    // found" instead of failing.
                                    Intent intent = activity.getIntent();
                                    if (intent == null) {
                                        zzb.zzo("BillingClient", "Activity's intent is null.");
                                    } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                        String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                        bundle.putString("proxyPackage", proxyPackage);
                                        try {
                                            bundle.putString("proxyPackageVersion",
                                                    connection.context.getPackageManager()
                                                            .getPackageInfo(proxyPackage, 0).versionName);
                                        } catch (PackageManager.NameNotFoundException e) {
                                            bundle.putString("proxyPackageVersion", "package not found");
                                        }
                                    }
                                    // The request version is 17 with product details support and a
                                    // non-empty product list, else 15 with apiV15Supported and a
                                    // SKU package, else 9 with apiV9Supported, else 6. Example: no
                                    // product support, apiV15Supported and a package gives 15.
                                    int requestVersion = connection.productDetailsSupported && !productList.isEmpty() ? 17
                                            : connection.apiV15Supported && hasSkuPackage ? 15
                                            : connection.apiV9Supported ? 9 : 6;
                                    future = connection.submit(new LaunchFlowCallable(connection, requestVersion, sku, skuType, flowParams, bundle),
                                            5000L, null, connection.uiHandler);
                                } else {
                                    future = connection.submit(new BuyIntentCallable(connection, sku, skuType, 0), 5000L, null,
                                            connection.uiHandler);
                                }
                                try {
                                    // Blocks the calling thread for up to 5000 ms while waiting
                                    // for the buy bundle.
                                    Bundle buyBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                    // A non-zero response code from the bundle becomes a
                                    // BillingResult holding that code and the bundle's debug
                                    // message.
                                    int responseCode = zzb.zzb(buyBundle, "BillingClient");
                                    String debugMessage = zzb.zzk(buyBundle, "BillingClient");
                                    if (responseCode != 0) {
                                        zzb.zzo("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                        ParamsBuilder resultBuilder = BillingResult.newBuilder();
                                        resultBuilder.code = responseCode;
                                        resultBuilder.message = debugMessage;
                                        billingResult = resultBuilder.build();
                                        connection.setResult(billingResult);
                                        break launch;
                                    }
                                    // On success the buy PendingIntent is handed to
                                    // ProxyBillingActivity through the "BUY_INTENT" extra, and
                                    // that activity is started.
                                    Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                    intent.putExtra("BUY_INTENT", (PendingIntent) buyBundle.getParcelable("BUY_INTENT"));
                                    activity.startActivity(intent);
                                } catch (TimeoutException | CancellationException e) {
                                    zzb.zzp("BillingClient",
                                            "Time out while launching billing flow. Try to reconnect", e);
                                    billingResult = ResponseCode.SERVICE_TIMEOUT;
                                    connection.setResult(billingResult);
                                    break launch;
                                } catch (Exception e) {
                                    zzb.zzp("BillingClient",
                                            "Exception while launching billing flow. Try to reconnect", e);
                                    billingResult = ResponseCode.ERROR;
                                    connection.setResult(billingResult);
                                    break launch;
                                }
                                billingResult = ResponseCode.OK;
                            }
                        }
                    }
                    // Any non-zero result is shown as a toast with its code, for example code 7
                    // gives "Error: 7 Try again!".
                    if (billingResult.responseCode != 0) {
                        Toast.makeText(fragment.requireActivity(), StringHelper.newBuilder("Error: ")
                                .append(billingResult.responseCode)
                                .append(" Try again!")
                                .toString(), Toast.LENGTH_LONG).show();
                    }
                    // Reached on every path that does not throw, success included; the
                    // IllegalArgumentException paths above leave the flag unchanged.
                    fragment.upgradeInProgress = false;
                }
                break;
            }
            case 6: {
                handleCameraAnswer();
                break;
            }
            // Loads videos for the path in arg1 and appends them to the player's list; a null
            // result from the loader ends the branch with no UI update.
            case 7: {
                ArrayList tempList = null;
                if ((tempList = ((LocalVideoPlayer) (this.target)).videoLoader.loadFiles((String) this.arg1)) != null) {
                    ((LocalVideoPlayer) (this.target)).videos.addAll(tempList);
                    ArrayList thumbnails = new ArrayList<>();
                    int j = ((LocalVideoPlayer) (this.target)).videos.size();
                    // Walking backwards keeps removals from shifting entries not yet visited.
                    // Nulls, missing or empty files and names in corruptVideoFiles are dropped
                    // from the whole list, including entries that were there before this load.
                    while ((--j) >= 0) {
                        if (((LocalVideoPlayer) (this.target)).videos.get(j) == null) {
                            ((LocalVideoPlayer) (this.target)).videos.remove(j);
                        } else {
                            VideoItem si = (VideoItem) ((LocalVideoPlayer) (this.target)).videos.get(j);
                            if (!(si.file.exists() && si.file.length() != 0
                                    && !((LocalVideoPlayer) (this.target)).corruptVideoFiles.contains(si.name))) {
                                ((LocalVideoPlayer) (this.target)).videos.remove(j);
                            }
                        }
                    }
                    // The list named thumbnails gets one MediaItem per kept video, in list order.
                    // A file whose URI equals arg2, ignoring case, sets position and posts
                    // VideoEventTask kind 0; with several matches each posts a task and the last
                    // one sets position, and with none position stays unchanged.
                    for (int i = 0; i < ((LocalVideoPlayer) (this.target)).videos.size(); ++i) {
                        VideoItem si = (VideoItem) ((LocalVideoPlayer) (this.target)).videos.get(i);
                        if (si.file.toURI().toString().equalsIgnoreCase((String) arg2)) {
                            Uri videoUri = Uri.fromFile(si.file);
                            thumbnails.add(MediaItem.fromUri(videoUri));
                            ((LocalVideoPlayer) (this.target)).position = i;

                            ((LocalVideoPlayer) (this.target)).runOnUiThread(new VideoEventTask((LocalVideoPlayer) this.target, si, 0));
                        } else {
                            Uri videoUri = Uri.fromFile(si.file);
                            thumbnails.add(MediaItem.fromUri(videoUri));
                        }
                    }

                    ((LocalVideoPlayer) (this.target)).runOnUiThread(new BillingTask(27,
                            this.target, thumbnails));
                }
                break;
            }
            // Any kind without its own case lands here, so every value other than 0 to 7 is
            // treated as a session answer for the SdpObserverWrapper in target. Exactly one follow-up
            // SessionTask is queued: kind 1 after a normal finish, kind 2 after a caught
            // Exception, and kind 3 after any other Throwable, which is then rethrown.
            default: {
                // On success, failure and unexpected errors a different follow-up task is queued
                failure: {
                    try {
                        try {
                            // The answer is sent only when the owning service has a viewer
                            // signaler and the connection is not unavailable; when skipped, the
                            // run still counts as a normal finish.
                            if (((VideoManagerService) ((SdpObserverWrapper) this.target).adapter.owner).viewerSignaler != null &&
                                    !((RtcConnection) this.arg1).isUnavailable()) {
                                // The peer connection is configured before the answer goes out
                                // with the connection's session id.
                                SdpParser.configure((PeerConnection) this.arg2);
                                ((VideoManagerService) ((SdpObserverWrapper) this.target).adapter.owner).viewerSignaler
                                        .sendAnswer((SessionDescription) this.arg3, ((RtcConnection) this.arg1).sessionId);
                            }
                        } catch (Exception e) {
                            // A caught Exception is printed, recorded in Crashlytics and not
                            // rethrown; breaking to the label queues the kind 2 follow-up.
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                            break failure;
                        }
                    } catch (Throwable e) {
                        // Each follow-up is queued only when the service executor is neither shut
                        // down nor terminated, so after shutdown no follow-up runs.
                        if (!((VideoManagerService) ((SdpObserverWrapper) this.target).adapter.owner).executor.isTerminated() &&
                                !((VideoManagerService) ((SdpObserverWrapper) this.target).adapter.owner).executor.isShutdown()) {
                            ((VideoManagerService) ((SdpObserverWrapper) this.target).adapter.owner).executor
                                    .execute(new SessionTask((SdpObserverWrapper) this.target, (RtcConnection) this.arg1, 3));
                        }
                        throw e;
                    }
                    if (!((VideoManagerService) ((SdpObserverWrapper) this.target).adapter.owner).executor.isTerminated() &&
                            !((VideoManagerService) ((SdpObserverWrapper) this.target).adapter.owner).executor.isShutdown()) {
                        ((VideoManagerService) ((SdpObserverWrapper) this.target).adapter.owner).executor
                                .execute(new SessionTask((SdpObserverWrapper) this.target, (RtcConnection) this.arg1, 1));
                    }
                    // Returning here keeps a normal finish from falling into the kind 2 code below
                    // the labeled block.
                    return;
                }
                if (!((VideoManagerService) ((SdpObserverWrapper) this.target).adapter.owner).executor.isTerminated() &&
                        !((VideoManagerService) ((SdpObserverWrapper) this.target).adapter.owner).executor.isShutdown()) {
                    ((VideoManagerService) ((SdpObserverWrapper) this.target).adapter.owner).executor
                            .execute(new SessionTask((SdpObserverWrapper) this.target, (RtcConnection) this.arg1, 2));
                }
                break;
            }
        }

    }

    /**
     * Chooses the branch in run; it is final and set once by the constructor, so a task always
     * repeats the same action.
     */
    public final int kind;
}
