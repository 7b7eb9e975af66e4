package app.core;

import android.content.DialogInterface;

/** A dialog button of the premium screen that opens the store's subscriptions page. */
public final class SubscriptionsListener implements DialogInterface.OnClickListener {
    public final UpgradePremiumFragment fragment;
    public final int kind;

    public SubscriptionsListener(UpgradePremiumFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BillingUtils.openSubscriptionsPage(fragment.requireActivity(), null);
    }
}
