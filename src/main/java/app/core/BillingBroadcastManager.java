// Stand-in for Play Billing's BillingBroadcastManager (Play Billing is not served): the receiver of
// the store's PURCHASES_UPDATED broadcast, which hands its response to the purchases listener. The
// stand-in store sells nothing, so each update it passes on carries no purchase.
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;

import java.util.ArrayList;

public final class BillingBroadcastManager extends BroadcastReceiver {
    /** The holder of the context this receiver is registered with; its second is this receiver. */
    public final MultiHolder outer;
    public final MenuListener listener;
    /** True while registered, so it is unregistered once only. */
    public boolean registered;

    public BillingBroadcastManager(MultiHolder outer, MenuListener listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        BillingResult result = new BillingResult(intent.getIntExtra("RESPONSE_CODE", BillingClient.BillingResponseCode.ERROR),
                intent.getStringExtra("DEBUG_MESSAGE"));
        listener.onPurchasesUpdated(result, new ArrayList());
    }
}
