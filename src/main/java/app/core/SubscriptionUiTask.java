/*
 * Runs one UI step for an UpgradePremiumFragment, picked by the integer step, and chains steps by
 * building new tasks. Step 0 checks for a local subscription and queues step 1 or step 2 on the UI
 * thread to set the underlined link label. When the "showTrialInfo" preference is set and there is
 * no subscription, step 0 also posts step 3 after 300 ms; step 3 then queues step 4, which shows
 * the free-trial dialog. Steps 5 to 7 end a purchase check by clearing the static
 * UpgradePremiumFragment.subscriptionValidating flag and the fragment's progress state, then show
 * an error dialog. Any other step shows an upgrade or success dialog.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.velvetro.eye.R;

import java.util.concurrent.locks.ReentrantLock;

public final class SubscriptionUiTask implements Runnable {
    /**
     * Values 0 through 7 have their own cases in run(); every other value falls to the default
     * branch.
     */
    public final int step;
    public final UpgradePremiumFragment fragment;

    @Override
    public final void run() {
        final UpgradePremiumFragment fragment;
        switch (this.step) {
            case 0: {
                fragment = this.fragment;
                final boolean subscriptionValidating = UpgradePremiumFragment.subscriptionValidating;
                fragment.getClass();

                // The result picks the link label: true gives "Manage subscriptions". False gives
                // "Already paid for an upgrade?" and allows the trial dialog.
                final boolean billingInfoAvailable = BillingUtils.hasValidLocalSubscription();
                if (!billingInfoAvailable) {
                    // With no subscription, a detached fragment or a finishing activity returns at
                    // once, which also skips the trial preference check.
                    if (fragment.getActivity() == null || fragment.requireActivity().isFinishing()) {
                        return;
                    }
                    fragment.requireActivity().runOnUiThread(new SubscriptionUiTask(fragment, 1));
                } else {
                    fragment.requireActivity().runOnUiThread(new SubscriptionUiTask(fragment, 2));
                }

                // The private "DataStorage" preferences default showTrialInfo to true, so the
                // trial dialog is offered until false is stored under that key.
                final SharedPreferences sharedPref =
                        fragment.requireActivity().getSharedPreferences("DataStorage", Context.MODE_PRIVATE);
                if (sharedPref.getBoolean("showTrialInfo", true) && !billingInfoAvailable) {
                    // The post goes through the fragment's own handler, so the trial dialog is
                    // built at least 300 ms after step 0 runs.
                    fragment.mainHandler.postDelayed(new SubscriptionUiTask(fragment, 3), 300);
                }
                return;
            }
            case 1: {
                fragment = this.fragment;
                final boolean subscriptionValidating = UpgradePremiumFragment.subscriptionValidating;
                // This runs later through runOnUiThread, so isAdded keeps it from touching the
                // label once the fragment is detached.
                if (fragment.isAdded()) {
                    final String text = "Already paid for an upgrade?";
                    final SpannableString spannableString = new SpannableString(text);
                    final UnderlineSpan span = new UnderlineSpan();
                    // The underline spans every character, for example 0 to 28 for this
                    // 28-character text, so the label reads as a link.
                    spannableString.setSpan(span, 0, spannableString.length(), 0);

                    fragment.alreadyPaidText.setText(spannableString);
                }
                return;
            }
            case 2: {
                fragment = this.fragment;
                final boolean subscriptionValidating = UpgradePremiumFragment.subscriptionValidating;
                // Same guard and underlining as step 1; only the label text differs.
                if (fragment.isAdded()) {
                    final String text = "Manage subscriptions";
                    final SpannableString spannableString = new SpannableString(text);
                    final UnderlineSpan span = new UnderlineSpan();
                    spannableString.setSpan(span, 0, spannableString.length(), 0);

                    fragment.alreadyPaidText.setText(spannableString);
                }
                return;
            }
            case 3: {
                fragment = this.fragment;
                final boolean subscriptionValidating = UpgradePremiumFragment.subscriptionValidating;
                // Step 3 runs from the delayed handler post and moves back onto the UI thread
                // before any dialog is built.
                fragment.requireActivity().runOnUiThread(new SubscriptionUiTask(fragment, 4));
                return;
            }
            case 4: {
                fragment = this.fragment;
                final boolean subscriptionValidating = UpgradePremiumFragment.subscriptionValidating;
                final AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(fragment.requireActivity());

                final String title = "<b>⭐ FREE TRIAL ⭐</b>";
                // Html.fromHtml turns the <b> tags into bold text in both the title and the
                // message.
                dialogBuilder.setTitle(Html.fromHtml(title));

                final String message =
                        "We offer you <b>7</b> days <b>Free</b> trial period of the <b>Premium</b> version! " +
                                "You can always cancel within <b>7</b> days without any cost.";
                dialogBuilder.params.message = Html.fromHtml(message);

                final String positiveButtonText = "GOT IT";
                dialogBuilder.setPositiveButton(
                        positiveButtonText,
                        new DialogDismissListener(29)
                );

                // With cancelable false, pressing back or tapping outside does not close the trial
                // dialog, so only its button does.
                dialogBuilder.params.cancelable = false;
                dialogBuilder.create();
                dialogBuilder.show();
                return;
            }
            case 5: {
                fragment = this.fragment;
                final boolean subscriptionValidating = UpgradePremiumFragment.subscriptionValidating;
                fragment.getClass();

                // Steps 5, 6 and 7 start with the same reset: clear the shared validating flag,
                // cancel and drop the progress dialog, and clear upgradeInProgress, before any
                // error dialog is built.
                UpgradePremiumFragment.subscriptionValidating = false;
                if (fragment.progressDialog != null) {
                    fragment.progressDialog.cancel();
                    fragment.progressDialog = null;
                }
                fragment.upgradeInProgress = false;

                final AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(fragment.requireActivity());
                dialogBuilder.params.iconId = android.R.drawable.stat_sys_warning;

                final String title = "VERIFICATION FAILED";
                dialogBuilder.setTitle(title);

                final String message =
                        "Due to security reasons, we were unavailable to accept your purchase! " +
                                "Try to restart the app and try again. If the problem persists, " +
                                "contact us at billing@company.example";
                dialogBuilder.params.message = message;

                dialogBuilder.params.cancelable = false;

                final String positiveButtonText = "OK";
                dialogBuilder.setPositiveButton(
                        positiveButtonText,
                        new DialogDismissListener(0)
                );

                // Storing the dialog that show() returns replaces whatever dialog the fragment
                // held in alertDialog.
                fragment.alertDialog = dialogBuilder.show();
                return;
            }
            case 6: {
                fragment = this.fragment;
                final boolean subscriptionValidating = UpgradePremiumFragment.subscriptionValidating;
                fragment.getClass();

                UpgradePremiumFragment.subscriptionValidating = false;
                if (fragment.progressDialog != null) {
                    fragment.progressDialog.cancel();
                    fragment.progressDialog = null;
                }
                fragment.upgradeInProgress = false;

                final AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(fragment.requireActivity());
                dialogBuilder.params.iconId = android.R.drawable.stat_sys_warning;

                final String title = "SERVER TIMEOUT";
                dialogBuilder.setTitle(title);

                // Unlike steps 5 and 7, this message comes from a string resource, and cancelable
                // is never set to false, so this timeout dialog can be dismissed with back.
                dialogBuilder.params.message =
                        fragment.context.getString(R.string.verify_subscription_failed);

                final String positiveButtonText = "OK";
                dialogBuilder.setPositiveButton(
                        positiveButtonText,
                        new DialogDismissListener(2)
                );

                fragment.alertDialog = dialogBuilder.show();
                return;
            }
            case 7: {
                fragment = this.fragment;
                final boolean subscriptionValidating = UpgradePremiumFragment.subscriptionValidating;
                fragment.getClass();

                UpgradePremiumFragment.subscriptionValidating = false;
                if (fragment.progressDialog != null) {
                    fragment.progressDialog.cancel();
                    fragment.progressDialog = null;
                }
                fragment.upgradeInProgress = false;

                final AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(fragment.requireActivity());
                dialogBuilder.params.iconId = android.R.drawable.stat_sys_warning;

                final String title = "VERIFICATION FAILED";
                dialogBuilder.setTitle(title);

                final String message =
                        "Unfortunately, we were unable to approve your purchase. If you have made a valid " +
                                "purchase, you will get automatically a full refund within 3 days. " +
                                "Please, contact us at billing@company.example as soon as possible so we can help you.";
                dialogBuilder.params.message = message;

                final String positiveButtonText = "OK";
                dialogBuilder.setPositiveButton(
                        positiveButtonText,
                        new DialogDismissListener(3)
                );

                fragment.alertDialog = dialogBuilder.show();
                return;
            }
            // This branch cancels the progress dialog but, unlike steps 5 to 7, leaves
            // subscriptionValidating and upgradeInProgress as they are.
            default: {
                fragment = this.fragment;
                if (fragment.progressDialog != null) {
                    fragment.progressDialog.cancel();
                    fragment.progressDialog = null;
                }

                // When unusedFlag is false, BillingUtils builds the dialog and a null result shows
                // nothing. When it is true, a fixed "subscription updated" dialog is built below.
                if (!fragment.unusedFlag) {
                    fragment.alertDialog = BillingUtils.buildUpgradeDialog(fragment.requireActivity());

                    if (fragment.alertDialog != null) {
                        fragment.alertDialog.setOnCancelListener(new CancelListener(fragment, 0));
                        // The GOT IT button goes on the positive slot of the dialog that
                        // BillingUtils returned, with listener 4.
                        fragment.alertDialog.setButton(
                                DialogInterface.BUTTON_POSITIVE,
                                "GOT IT",
                                new DialogDismissListener(4)
                        );
                        fragment.alertDialog.show();
                    }
                    return;
                }

                AlertDialog alertDialog = null;
                final FragmentActivity activity = fragment.requireActivity();

                final ReentrantLock billingLock = BillingUtils.billingLock;
                if (activity != null) {
                    final AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    builder.params.iconId = R.drawable.upgrade_icon;
                    builder.setTitle("SUBSCRIPTION");

                    builder.params.cancelable = false;

                    final String message = "Thank you! Your subscription billing cycle plan has been successfully updated.";
                    builder.params.message = message;

                    builder.setPositiveButton(
                            "OK",
                            new DialogDismissListener(22)
                    );

                    // create() builds the dialog without showing it, so the cancel listener and
                    // the positive button below are attached before show() is called.
                    alertDialog = builder.create();
                }

                fragment.alertDialog = alertDialog;
                alertDialog.setOnCancelListener(new CancelListener(fragment, 1));

                // This OK button with listener 5 is set on the same positive slot that the builder
                // filled with listener 22.
                fragment.alertDialog.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        "OK",
                        new DialogDismissListener(5)
                );
                fragment.alertDialog.show();
                return;
            }
        }
    }

    /**
     * Every branch of run() dereferences fragment, so it must not be null. The step value decides
     * which branch runs.
     */
    public SubscriptionUiTask(UpgradePremiumFragment fragment, int step) {
        this.step = step;
        this.fragment = fragment;
    }
}
