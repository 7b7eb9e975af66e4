/*
 * Serves as one listener object for MainActivity across several callback interfaces, with the mode
 * field choosing behavior in navigation. Sign-out and billing-status results reach the UI through
 * runOnUiThread. Purchase updates go to the activity's cached executor. Mode 0 handles the drawer
 * menu and any other mode a smaller menu. onUpdate compares the current billing status in the
 * DataStorage preferences with the last one stored there and shows a matching subscription dialog.
 * It saves most statuses as the last one, so each of those is shown only once.
 */
package app.core;

import static android.content.Context.MODE_PRIVATE;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.Toast;

import com.velvetro.eye.AddCameraActivity;
import com.velvetro.eye.MainActivity;
import com.velvetro.eye.R;
import com.velvetro.eye.about.AboutAppActivity;
import com.velvetro.eye.billing.database.BillingDatabase;
import com.velvetro.eye.cloud_gallery.CamerasListActivity;
import com.velvetro.eye.moments.MomentsActivity;
import com.velvetro.eye.settings.ViewerSettings;

import java.util.Iterator;
import java.util.List;

public final class MainNavListener implements OnSessionsChangedListener, PurchasesListener,
        ActivityLifecycleListener, UpdateCallback, MenuListener {
    /**
     * Picks the menu that onNavigationItemSelected serves: 0 for the drawer menu, any other value
     * for the menu with event_book and camera_mode.
     */
    public final int mode;
    public final MainActivity activity;

    public MainNavListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onSignedOut() {
        MainActivity mainActivity = activity;
        // Posting through runOnUiThread runs the task on the main thread, whichever thread calls
        // onSignedOut.
        mainActivity.runOnUiThread(new MainActivityTask(mainActivity, 20));
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        MainActivity mainActivity = activity;
        // Submitting to a shut-down executor throws RejectedExecutionException, so the update is
        // dropped once the executor is shut down or terminated.
        if (!mainActivity.cachedExecutor.isShutdown() && !mainActivity.cachedExecutor.isTerminated()) {
            mainActivity.cachedExecutor.execute(new ShowCameraUrlTask(mainActivity, list, billingResult, 17));
        }
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        switch (this.mode) {
            default:
                MainActivity mainActivity = activity;
                boolean handled = false;
                // Only event_book starts CamerasListActivity, and camera_mode opens the switch
                // dialog. Every item in this branch returns false.
                if ((item.getItemId() != R.id.viewer_mode) && (item.getItemId() == R.id.event_book)) {
                    Intent intent = new Intent(mainActivity.getBaseContext(), CamerasListActivity.class);
                    mainActivity.startActivity(intent);
                } else if ((item.getItemId() == R.id.camera_mode)) {
                    mainActivity.showSwitchToCameraDialog();
                }
                return handled;
            // In mode 0, handled becomes true only for settings; every other item returns false.
            case 0:
                mainActivity = activity;
                handled = false;
                if ((item.getItemId() == R.id.nav_switch_mode)) {
                    mainActivity.showSwitchToCameraDialog();
                } else if ((item.getItemId() == R.id.nav_moments)) {
                    Intent intent = new Intent(mainActivity.getBaseContext(), MomentsActivity.class);
                    mainActivity.startActivity(intent);
                    // The activity finishes after launching Moments, playing any exit transition
                    // first.
                    mainActivity.supportFinishAfterTransition();
                } else if ((item.getItemId() == R.id.nav_tell_friends)) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.TEXT", "Hey, I found an interesting app that turns any smartphone into a security camera with Motion detection. Check it out!\n\nAndroid: https://securecam.example/install");
                    intent.setType("text/plain");
                    // A plain-text SEND intent wrapped in a chooser lets the user pick any app
                    // that accepts shared text.
                    mainActivity.startActivity(Intent.createChooser(intent, "Share via"));
                } else if ((item.getItemId() == R.id.nav_upgrade)) {
                    mainActivity.showUpgradeDialog();
                } else if ((item.getItemId() == R.id.nav_settings)) {
                    Intent intent = new Intent(mainActivity.getBaseContext(), ViewerSettings.class);
                    mainActivity.startActivity(intent);
                    handled = true;
                } else if ((item.getItemId() == R.id.nav_add_camera)) {
                    Intent intent = new Intent(mainActivity.getBaseContext(), AddCameraActivity.class);
                    intent.putExtra("open_drawer", true);
                    mainActivity.startActivity(intent);
                } else if ((item.getItemId() == R.id.nav_signout)) {
                    // Sign-out is not done here: it waits for the dialog's positive button, whose
                    // ActivityClickListener holds the activity with code 0. Cancel and dismissal
                    // get listeners with no activity reference.
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(mainActivity);
                    alertDialogBuilder.setTitle("SIGN OUT");
                    AlertParams alertParams = alertDialogBuilder.params;
                    alertParams.iconId = R.drawable.about_icon;
                    alertParams.message = "Are you sure you want to Sign Out?";
                    alertDialogBuilder.setPositiveButton("SIGN OUT", new ActivityClickListener(mainActivity, 0));
                    alertDialogBuilder.setNegativeButton("Cancel", new ButtonListener(1));
                    DialogAction dialogAction = new DialogAction(0);
                    alertDialogBuilder.params.onDismissListener = dialogAction;
                    alertDialogBuilder.show();
                } else if ((item.getItemId() == R.id.nav_about)) {
                    Intent intent = new Intent(mainActivity.getBaseContext(), AboutAppActivity.class);
                    mainActivity.startActivity(intent);
                } else if ((item.getItemId() == R.id.nav_review)) {
                    // startActivity throws when no app handles the market link. The failure is
                    // caught and shown as a short toast instead of ending the activity.
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.velvetro.eye"));
                        mainActivity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mainActivity.getApplicationContext(), "Error!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // 8388611 is Gravity.START
                    mainActivity.drawerLayout.closeDrawer(8388611, true);
                }
                return handled;
        }
    }

    @Override
    public final void onUpdate() {
        // The empty default makes a missing status read as an empty string, never as null.
        String last = activity.getSharedPreferences("DataStorage", MODE_PRIVATE).getString("billing_status", "");
        String storedLast = activity.getSharedPreferences("DataStorage", MODE_PRIVATE).getString("last_billing_status", "");
        // The block runs only while the activity isn't paused and no session dialog is showing.
        // The status must also differ, ignoring case, from last_billing_status, or be empty. For
        // example, SUBSCRIPTION_PAUSED with a stored SUBSCRIPTION_PAUSED is skipped. An empty
        // status always passes but matches no branch below, so nothing happens.
        if (!activity.paused && (activity.sessionDialog == null || !activity.sessionDialog.isShowing())
                && (last != null && !last.equalsIgnoreCase(storedLast) || last.length() == 0)) {
            // Transfer-needed never saves last_billing_status. Its message can therefore show
            // again on each later update while the status stays the same.
            if (last.equalsIgnoreCase("SUBSCRIPTION_TRANSFER_NEEDED")) {
                String token = null;
                // Only the first non-null record is used; an empty table leaves token null and no
                // message is shown.
                Iterator iterator = BillingDatabase.getInstance(activity.getApplicationContext())
                        .subscriptionDao().getAllSubscriptions().iterator();
                while (iterator.hasNext()) {
                    PurchaseRecord item = (PurchaseRecord) iterator.next();
                    if (item != null) {
                        token = item.purchaseToken;
                        break;
                    }
                }
                if (token != null && token.length() != 0) {
                    String priceString = BillingDatabase.getInstance(activity.getApplicationContext())
                            .subscriptionDao().findByPurchaseToken(token).status;
                    if (priceString == null) {
                        // The message then shows the literal text UNKNOWN in place of the status.
                        priceString = "UNKNOWN";
                    }
                    // The message is built from the status stored on the record found by that
                    // token.
                    activity.runOnUiThread(new ShowBillingMessageRunnable(activity, priceString, 2));
                }
            } else if (!last.equalsIgnoreCase("SUBSCRIPTION_PURCHASED") && !last.equalsIgnoreCase("SUBSCRIPTION_RESTARTED")) {
                // On hold and grace period do not save last_billing_status, so their dialogs can
                // repeat on every update while the status stays.
                if (last.equalsIgnoreCase("SUBSCRIPTION_ON_HOLD")) {
                    activity.runOnUiThread(new SubscriptionDialogRunnable(activity, 4));
                } else if (last.equalsIgnoreCase("SUBSCRIPTION_IN_GRACE_PERIOD")) {
                    activity.runOnUiThread(new SubscriptionDialogRunnable(activity, 5));
                } else if (last.equalsIgnoreCase("SUBSCRIPTION_EXPIRED")) {
                    // An expired dialog shows only when BillingUtils finds no valid local
                    // subscription. The status is saved either way, so an expired status is
                    // checked only once.
                    if (!BillingUtils.hasValidLocalSubscription()) {
                        activity.runOnUiThread(new SubscriptionDialogRunnable(activity, 6));
                    }
                    // apply() writes to disk in the background but updates the in-memory
                    // preferences at once, so the next onUpdate already sees the saved value.
                    activity.getApplicationContext().getSharedPreferences("DataStorage", MODE_PRIVATE).edit()
                            .putString("last_billing_status", last).apply();
                } else if (last.equalsIgnoreCase("SUBSCRIPTION_PAUSED")) {
                    activity.runOnUiThread(new SubscriptionDialogRunnable(activity, 7));
                    activity.getApplicationContext().getSharedPreferences("DataStorage", MODE_PRIVATE).edit()
                            .putString("last_billing_status", last).apply();
                } else if (last.equalsIgnoreCase("SUBSCRIPTION_RENEWED")) {
                    activity.runOnUiThread(new SubscriptionDialogRunnable(activity, 8));
                    activity.getApplicationContext().getSharedPreferences("DataStorage", MODE_PRIVATE).edit()
                            .putString("last_billing_status", last).apply();
                } else if (last.equalsIgnoreCase("SUBSCRIPTION_RECOVERED")) {
                    activity.runOnUiThread(new SubscriptionDialogRunnable(activity, 9));
                    activity.getApplicationContext().getSharedPreferences("DataStorage", MODE_PRIVATE).edit()
                            .putString("last_billing_status", last).apply();
                } else if (last.equalsIgnoreCase("SUBSCRIPTION_DEFERRED")) {
                    activity.runOnUiThread(new SubscriptionDialogRunnable(activity, 10));
                    activity.getApplicationContext().getSharedPreferences("DataStorage", MODE_PRIVATE).edit()
                            .putString("last_billing_status", last).apply();
                } else if (last.equalsIgnoreCase("SUBSCRIPTION_REVOKED")) {
                    activity.runOnUiThread(new SubscriptionDialogRunnable(activity, 11));
                    activity.getApplicationContext().getSharedPreferences("DataStorage", MODE_PRIVATE).edit()
                            .putString("last_billing_status", last).apply();
                } else if (last.equalsIgnoreCase("SUBSCRIPTION_CANCELED")) {
                    activity.runOnUiThread(new SubscriptionDialogRunnable(activity, 1));
                    activity.getApplicationContext().getSharedPreferences("DataStorage", MODE_PRIVATE).edit()
                            .putString("last_billing_status", last).apply();
                } else if (last.equalsIgnoreCase("SUBSCRIPTION_TRANSFER_COMPLETE")) {
                    activity.runOnUiThread(new SubscriptionDialogRunnable(activity, 2));
                    activity.getApplicationContext().getSharedPreferences("DataStorage", MODE_PRIVATE).edit()
                            .putString("last_billing_status", last).apply();
                }
            } else {
                // Purchased and restarted both use dialog code 3. Each is saved as it comes, so a
                // switch from one to the other still counts as new.
                activity.runOnUiThread(new SubscriptionDialogRunnable(activity, 3));
                activity.getApplicationContext().getSharedPreferences("DataStorage", MODE_PRIVATE).edit()
                        .putString("last_billing_status", last).apply();
            }
        }
    }
}
