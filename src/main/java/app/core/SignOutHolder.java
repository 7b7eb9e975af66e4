package app.core;

import android.content.DialogInterface;

import com.android.billingclient.api.BillingClient;
import com.velvetro.eye.MainActivity;

/**
 * Hears whether the app server still lets the signed-in account use this device: when it no
 * longer does, the viewer's home says so and signs the user out (ActionRunner 18). Also hears the
 * home's billing connection: once it is up, the account's subscriptions go to the home's purchases
 * listener.
 */
public final class SignOutHolder implements AuthStateListener, DialogInterface.OnDismissListener, BillingStateListener {
    public final MainActivity activity;

    public SignOutHolder(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAuthorized() {
    }

    @Override
    public final void onUnauthorized() {
        activity.runOnUiThread(new ActionRunner(this, 18));
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        BillingConnection connection = activity.monitorTask;
        if (result.responseCode == 0 && connection != null && activity.binding != null && !activity.isFinishing()) {
            connection.queryPurchases(BillingClient.ProductType.SUBS, activity.binding);
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
    }

    /** The notice is closed: the user is signed out, and the sign-in screen opens when done. */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!activity.cachedExecutor.isShutdown()) {
            activity.cachedExecutor.execute(new ActionRunner(new MainNavListener(activity, 0), 19));
        }
    }
}
