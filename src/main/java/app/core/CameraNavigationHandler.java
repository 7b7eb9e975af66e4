/*
 * Turns CameraActivity callbacks into work on that activity: purchase updates, drawer selections,
 * billing-status updates and sign-out. Purchase results go to the activity's executor as an
 * AppTask. Drawer items start activities or show confirmation dialogs. Billing updates compare
 * billing_status with last_billing_status in the DataStorage preferences and post a message task
 * to the UI thread. Sign-out posts a CameraTaskRunnable chosen by type. Any state read or written
 * lives on the activity or in those preferences; the handler holds only the activity and the type.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.velvetro.eye.R;
import com.velvetro.eye.about.AboutAppActivity;
import com.velvetro.eye.billing.database.BillingDatabase;
import com.velvetro.eye.local_gallery.LocalGalleryActivity;
import com.velvetro.eye.monitoring.CameraActivity;
import com.velvetro.eye.settings.CameraSettings;

import java.util.List;
import java.util.Objects;

/**
 * One handler for several CameraActivity callbacks. The type field chooses which task onSignedOut
 * posts to the UI thread.
 */
public final class CameraNavigationHandler implements OnSessionsChangedListener, UpdateCallback, MenuListener, PurchasesListener, ActivityLifecycleListener {

    public final int type;
    public final CameraActivity activity;

    public CameraNavigationHandler(CameraActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        // Once the executor is shut down or terminated, the update is dropped rather than handed
        // to an executor that may reject it.
        if (activity.executor.isShutdown() || activity.executor.isTerminated())
            return;
        activity.executor.execute(new AppTask(activity, purchases, billingResult, 2));
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Local events finishes this activity and starts the gallery, then falls through to close
        // the drawer and return false. The other matched items return true and leave the drawer as
        // it is.
        if (id == R.id.nav_local_events) {
            activity.supportFinishAfterTransition();
            Intent intent = new Intent(activity.getBaseContext(), LocalGalleryActivity.class);
            activity.startActivity(intent);
        } else if (menuItem.getItemId() == R.id.nav_switch_mode) {
            // Switch-mode and sign-out both open a confirmation dialog. Its positive button passes
            // the activity to ButtonListener2 with selector 2 or 3, and the cancel and dismiss
            // handlers each get their own selector.
            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            builder.setTitle("Switch To Viewer");
            builder.params.iconId = R.drawable.ic_baseline_swap;
            builder.params.message = "Use this device as a Viewer to monitor your cameras and to watch live sessions. For security reasons, you will need to Sign In again before switching to the Viewer Mode!";
            builder.setPositiveButton("CONTINUE", new ButtonListener2(activity, 2));
            builder.setNegativeButton("CANCEL", new ClickAction3(10));
            builder.params.onDismissListener = new DialogAction(6);
            builder.show();
            return true;
        } else if (menuItem.getItemId() == R.id.nav_settings) {
            activity.startActivity(new Intent(activity.getBaseContext(), CameraSettings.class));
            return true;
        } else if (menuItem.getItemId() == R.id.nav_about) {
            activity.startActivity(new Intent(activity.getBaseContext(), AboutAppActivity.class));
            return true;
        } else if (menuItem.getItemId() == R.id.nav_signout) {
            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            builder.setTitle("SIGN OUT");
            builder.params.iconId = R.drawable.about_icon;
            builder.params.message = "Are you sure you want to Sign Out?";
            builder.setPositiveButton("SIGN OUT", new ButtonListener2(activity, 3));
            builder.setNegativeButton("CANCEL", new ClickAction3(11));
            builder.params.onDismissListener = new DialogAction(7);
            builder.show();
            return true;
        }
        // Close the navigation drawer for the remaining items.
        int drawerView = 3;
        // The value 3 is passed to closeDrawer as the gravity of the drawer to close, with
        // animation.
        activity.binding.drawerLayout.closeDrawer(drawerView, true);
        return false;
    }

    @Override
    public void onUpdate() {
        // The flag is set and any billing connection is released before the status is read, so
        // this happens even when no message follows.
        activity.billingStarted = true;
        if (activity.billingConnection != null) {
            activity.billingConnection.disconnect();
            activity.billingConnection = null;
        }
        String current_billing_status = activity.getSharedPreferences("DataStorage", Context.MODE_PRIVATE).getString("billing_status", "");
        String last_billing_status = activity.getSharedPreferences("DataStorage", Context.MODE_PRIVATE).getString("last_billing_status", "");
        // While the activity is paused or a blocking dialog is showing, nothing is shown or saved,
        // so the same status can be handled on a later update.
        if (!CameraActivity.paused) {
            if (activity.blockingDialog == null || !activity.blockingDialog.isShowing()) {
                // Statuses are compared ignoring case. An unchanged non-empty status was already
                // reported, so the method returns; for example, SUBSCRIPTION_RENEWED stored in
                // both keys stops here, while SUBSCRIPTION_RENEWED after SUBSCRIPTION_PAUSED goes
                // on. An empty status passes on but matches no branch below, so it does nothing.
                if (current_billing_status == null || current_billing_status.equalsIgnoreCase(last_billing_status)) {
                    Objects.requireNonNull(current_billing_status);
                    if (current_billing_status.length() != 0) {
                        return;
                    }
                }
                // Takes the first non-null stored record: the e-mail address its subscription is
                // associated with is shown, or "UNKNOWN". This status is not saved as
                // last_billing_status, so the message repeats on every update.
                if (current_billing_status.equalsIgnoreCase("SUBSCRIPTION_TRANSFER_NEEDED")) {
                    String old_product_id = null;
                    PurchaseRecord old_record = null;
                    List<PurchaseRecord> purchaseRecordsList = BillingDatabase.getInstance(activity.getApplicationContext()).subscriptionDao().getAllSubscriptions();
                    for (PurchaseRecord p : purchaseRecordsList)
                        if (p != null) {
                            old_product_id = p.productId;
                            old_record = p;
                            break;
                        }
                    // Nothing is shown unless that record has a non-empty productId.
                    if (old_product_id != null && old_product_id.length() != 0) {
                        String old_product_paymentStatus = old_record.email;
                        if (old_product_paymentStatus == null) old_product_paymentStatus = "UNKNOWN";
                        final String product_paymentStatus = old_product_paymentStatus;
                        activity.runOnUiThread(new DeferredTask(7, activity, product_paymentStatus));
                    }
                } else if (current_billing_status.equalsIgnoreCase("SUBSCRIPTION_PURCHASED") || current_billing_status.equalsIgnoreCase("SUBSCRIPTION_RESTARTED")) {
                    // Saving the status as last_billing_status after posting makes the next update
                    // with the same status return early instead of showing the message again.
                    activity.runOnUiThread(new SubscriptionMessageTask(activity, 3));
                    activity.getApplicationContext().getSharedPreferences("DataStorage", Context.MODE_PRIVATE).edit().putString("last_billing_status", current_billing_status).apply();
                } else if (current_billing_status.equalsIgnoreCase("SUBSCRIPTION_ON_HOLD")) {
                    // On-hold and grace-period statuses are not saved, so their messages are
                    // posted again on every update while the status stays the same.
                    activity.runOnUiThread(new SubscriptionMessageTask(activity, 4));
                } else if (current_billing_status.equalsIgnoreCase("SUBSCRIPTION_IN_GRACE_PERIOD")) {
                    activity.runOnUiThread(new SubscriptionMessageTask(activity, 5));
                } else if (current_billing_status.equalsIgnoreCase("SUBSCRIPTION_EXPIRED")) {
                    // The expired message is skipped while a valid local subscription exists, but
                    // the status is saved either way, so it is not checked again until it changes.
                    if (!BillingUtils.hasValidLocalSubscription())
                        activity.runOnUiThread(new SubscriptionMessageTask(activity, 6));
                    activity.getApplicationContext().getSharedPreferences("DataStorage", Context.MODE_PRIVATE).edit().putString("last_billing_status", current_billing_status).apply();
                } else if (current_billing_status.equalsIgnoreCase("SUBSCRIPTION_PAUSED")) {
                    activity.runOnUiThread(new SubscriptionMessageTask(activity, 7));
                    activity.getApplicationContext().getSharedPreferences("DataStorage", Context.MODE_PRIVATE).edit().putString("last_billing_status", current_billing_status).apply();
                } else if (current_billing_status.equalsIgnoreCase("SUBSCRIPTION_RENEWED")) {
                    activity.runOnUiThread(new SubscriptionMessageTask(activity, 8));
                    activity.getApplicationContext().getSharedPreferences("DataStorage", Context.MODE_PRIVATE).edit().putString("last_billing_status", current_billing_status).apply();
                } else if (current_billing_status.equalsIgnoreCase("SUBSCRIPTION_RECOVERED")) {
                    activity.runOnUiThread(new SubscriptionMessageTask(activity, 9));
                    activity.getApplicationContext().getSharedPreferences("DataStorage", Context.MODE_PRIVATE).edit().putString("last_billing_status", current_billing_status).apply();
                } else if (current_billing_status.equalsIgnoreCase("SUBSCRIPTION_DEFERRED")) {
                    activity.runOnUiThread(new SubscriptionMessageTask(activity, 10));
                    activity.getApplicationContext().getSharedPreferences("DataStorage", Context.MODE_PRIVATE).edit().putString("last_billing_status", current_billing_status).apply();
                } else if (current_billing_status.equalsIgnoreCase("SUBSCRIPTION_REVOKED")) {
                    activity.runOnUiThread(new SubscriptionMessageTask(activity, 11));
                    activity.getApplicationContext().getSharedPreferences("DataStorage", Context.MODE_PRIVATE).edit().putString("last_billing_status", current_billing_status).apply();
                } else if (current_billing_status.equalsIgnoreCase("SUBSCRIPTION_CANCELED")) {
                    activity.runOnUiThread(new SubscriptionMessageTask(activity, 1));
                    activity.getApplicationContext().getSharedPreferences("DataStorage", Context.MODE_PRIVATE).edit().putString("last_billing_status", current_billing_status).apply();
                } else if (current_billing_status.equalsIgnoreCase("SUBSCRIPTION_TRANSFER_COMPLETE")) {
                    activity.runOnUiThread(new SubscriptionMessageTask(activity, 2));
                    activity.getApplicationContext().getSharedPreferences("DataStorage", Context.MODE_PRIVATE).edit().putString("last_billing_status", current_billing_status).apply();
                }
            }
        }
    }

    @Override
    public void onSignedOut() {
        // Types 3 and 4 post tasks 23 and 29. Any other type posts task 26.
        switch (type) {
            case 3:
                activity.runOnUiThread(new CameraTaskRunnable(activity, 23));
                return;
            case 4:
                activity.runOnUiThread(new CameraTaskRunnable(activity, 29));
                return;
            default:
                activity.runOnUiThread(new CameraTaskRunnable(activity, 26));
        }
    }

}
