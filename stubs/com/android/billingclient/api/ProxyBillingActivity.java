// Stand-in for Play Billing's ProxyBillingActivity (Play Billing is not served): there is no store
// screen to show, so the purchase is reported cancelled and nothing is bought.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent("com.android.vending.billing.PURCHASES_UPDATED")
                .setPackage(getApplicationContext().getPackageName())
                .putExtra("RESPONSE_CODE", BillingClient.BillingResponseCode.USER_CANCELED)
                .putExtra("DEBUG_MESSAGE", "The billing stand-in sells nothing.");
        sendBroadcast(result);
        finish();
    }
}
