/*
 * Performs one UI reaction on the main activity, picked by an action code fixed at construction.
 * Code 0 slides the connection-status text in under the bottom bar. Codes 1 to 11 show or build
 * subscription-state dialogs. Any other code slides the bar back down and hides the text. Most
 * dialog cases first switch the activity to premium or free UI, then store the new dialog in the
 * activity's signOutDialog field, replacing the previous reference. Cases 8 to 10 only create and
 * store their dialog, while the others also call show().
 */
package app.core;

import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.velvetro.eye.MainActivity;
import com.velvetro.eye.R;

/** Runs one of the main activity's UI actions (bar animations or subscription dialogs), chosen by {@code action}. */
public final class SubscriptionDialogRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 11 each have their own case, and any other value
     * falls to the default branch.
     */
    public final int action;
    /**
     * Every branch reads this activity's views, its UI-mode setters or its signOutDialog field.
     */
    public final MainActivity activity;

    @Override
    public final void run() {
        switch (action) {

            case 0:
                MainActivity activity = this.activity;
                
                // No animation starts once the activity is finishing.
                if (!activity.isFinishing()) {
                    View bottom = activity.bottomNavigationView;

                    // A null bottom bar skips the whole animation, and the status text is only
                    // touched after this check.
                    if (bottom != null) {
                        // Clears any view Animation on both views before the property animations
                        // below start.
                        bottom.clearAnimation();
                        activity.connectionStatusText.clearAnimation();
                        bottom.setElevation(0);

                        View conn = activity.connectionStatusText;
                        // The text starts one own-height below its resting place and animates up
                        // to 0 while the bar moves up by the same height. For example, a 48 px
                        // text starts at +48 and the bar ends at -48, so the text fills the space
                        // the bar left.
                        conn.setTranslationY(conn.getHeight());
                        bottom.animate().translationY(-activity.connectionStatusText.getHeight());
                        conn.animate().translationY(0);
                    }
                }
                return;

            case 1:
                MainActivity main = this.activity;
                
                // The message dialog comes from buildManageDialog, a pattern repeated in cases 2,
                // 4, 5, 6, 7 and 11 with different text. Each button gets a listener with its own
                // code.
                main.signOutDialog = BillingUtils.buildManageDialog(main,
                    "Your subscription has been Cancelled. If you have encountered problems and therefore canceled, please contact us, we would be glad to help you!");
                
                main.signOutDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogDismissListener(8));
                main.signOutDialog.show();
                return;

            case 2:
                MainActivity subA = this.activity;
                
                subA.signOutDialog = BillingUtils.buildManageDialog(subA,
                    "Your subscription email has been successfully updated. Please restart the app!");
                
                subA.signOutDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogDismissListener(9));
                subA.signOutDialog.show();
                return;

            case 3:
                MainActivity subPremium = this.activity;
                
                // Premium UI is applied before the dialog is built, so the activity already
                // reflects the new state behind it.
                subPremium.setPremiumUserUi();
                subPremium.signOutDialog = BillingUtils.buildUpgradeDialog(subPremium);
                subPremium.signOutDialog.setButton(DialogInterface.BUTTON_POSITIVE, "GOT IT", new DialogDismissListener(7));
                subPremium.signOutDialog.show();
                return;

            case 4:
                MainActivity subC = this.activity;
                
                subC.setFreeUserUi();
                subC.signOutDialog = BillingUtils.buildManageDialog(subC,
                    "Your subscription is in Hold state because there's a problem with your payment method. Update your payment method or add a new one to restore your subscription.");
                
                // Only a negative button is set here and in cases 5 and 7, unlike cases 1 to 3,
                // which set a positive one.
                subC.signOutDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", new DialogDismissListener(11));
                subC.signOutDialog.show();
                return;

            case 5:
                MainActivity grace = this.activity;
                
                grace.signOutDialog = BillingUtils.buildManageDialog(grace,
                    "Something is wrong with your subscription, but you’ve still access during a temporary Grace period. Fix it to prevent any interruptions!");
                
                grace.signOutDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", new DialogDismissListener(12));
                grace.signOutDialog.show();
                return;

            case 6:
                MainActivity expired = this.activity;
                
                expired.setFreeUserUi();

                expired.signOutDialog = BillingUtils.buildManageDialog(expired,
                    "Your subscription has been Expired. You have been downgraded to the FREE plan. Do you want to re-subscribe?");

                // Two buttons are set. YES hands the activity and code 4 to ActivityClickListener,
                // and CANCEL uses a DialogDismissListener.
                expired.signOutDialog.setButton(DialogInterface.BUTTON_POSITIVE, "YES", new ActivityClickListener(expired, 4));
                expired.signOutDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", new DialogDismissListener(5));
                expired.signOutDialog.show();
                return;

            case 7:
                MainActivity paused = this.activity;
                
                paused.setFreeUserUi();
                paused.signOutDialog = BillingUtils.buildManageDialog(paused,
                    "Your subscription has been Paused. You have been downgraded to the FREE plan.");
                
                paused.signOutDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", new DialogDismissListener(4));
                paused.signOutDialog.show();
                return;

            case 8: {
                MainActivity renew = this.activity;
                renew.setPremiumUserUi();
                // The text is later parsed by Html.fromHtml. The expiry line is appended only when
                // formatExpiryTime returns a non-empty string, so an empty result leaves just the
                // first sentence.
                StringBuilder stringBuilder = new StringBuilder("Your premium subscription has been Renewed.");
                String expiry = BillingUtils.formatExpiryTime(renew.getApplicationContext());

                if (expiry.length() > 0) {
                    stringBuilder.append("\nNew expiration date: ").append(expiry);
                }

                AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(renew)
                    .setTitle("SUBSCRIPTION");

                dialogBuilder.params.iconId = R.drawable.about_icon;
                Spanned spanned = Html.fromHtml(stringBuilder.toString());

                dialogBuilder.params.message = spanned;
                // With cancelable false, the back key or an outside touch cannot close the dialog,
                // leaving the OK button's listener as the way out.
                dialogBuilder.params.cancelable = false;

                dialogBuilder.setPositiveButton("OK", new DialogDismissListener(3));
                // The dialog is created and stored in signOutDialog, but show() is not called in
                // this branch.
                renew.signOutDialog = dialogBuilder.create();
                return;
            }

            // Case 9 mirrors case 8 with a different message and dismiss code.
            case 9: {
                MainActivity recovered = this.activity;
                recovered.setPremiumUserUi();
                StringBuilder message = new StringBuilder("Your premium subscription has been Recovered.");
                String expiry = BillingUtils.formatExpiryTime(recovered.getApplicationContext());

                if (expiry.length() > 0) {
                    message.append("\nNew expiration date: ").append(expiry);
                }

                AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(recovered)
                    .setTitle("SUBSCRIPTION");

                dialogBuilder.params.iconId = R.drawable.about_icon;
                Spanned spanned = Html.fromHtml(message.toString());

                dialogBuilder.params.message = spanned;
                dialogBuilder.params.cancelable = false;

                dialogBuilder.setPositiveButton("OK", new DialogDismissListener(10));
                recovered.signOutDialog = dialogBuilder.create();
                return;
            }

            case 10: {
                MainActivity deferred = this.activity;
                deferred.setPremiumUserUi();
                // Unlike cases 8 and 9, the expiry text is concatenated unconditionally, even when
                // formatExpiryTime returns an empty string.
                String expiry = BillingUtils.formatExpiryTime(deferred.getApplicationContext());

                AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(deferred)
                    .setTitle("SUBSCRIPTION");

                dialogBuilder.params.iconId = R.drawable.about_icon;
                dialogBuilder.params.cancelable = false;
                
                dialogBuilder.setPositiveButton("OK", new DialogDismissListener(13));

                Spanned spanned = Html.fromHtml(
                    "Your premium subscription recurrence time has been Extended.\nNew expiration date: " + expiry
                );
                dialogBuilder.params.message = spanned;
                deferred.signOutDialog = dialogBuilder.create();
                return;
            }

            case 11:
                MainActivity revoked = this.activity;
                
                revoked.setFreeUserUi();
                revoked.signOutDialog = BillingUtils.buildManageDialog(
                    revoked,
                    "Your subscription has been Revoked and you have been downgraded to the FREE plan. For more information, please contact us at billing@vendor.example"
                );
                
                revoked.signOutDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogDismissListener(6));
                // A cancel listener is also attached, so a cancel event reaches
                // ActivityCancelListener with code 1 in addition to the OK button's listener.
                revoked.signOutDialog.setOnCancelListener(new ActivityCancelListener(revoked, 1));
                revoked.signOutDialog.show();
                return;

            default:
                MainActivity connected = this.activity;
                // Default branch: a null bottom bar returns without touching either view.
                if (connected.bottomNavigationView != null) {
                    connected.bottomNavigationView.clearAnimation();
                    connected.connectionStatusText.clearAnimation();
                } else {
                    return;
                }

                // Reverses case 0. The bar returns to 0 and regains 1 dp of elevation converted to
                // pixels, and the text slides down by its own height with an
                // ActivityAnimatorListener attached to that animation.
                connected.bottomNavigationView.animate().translationY(0);
                connected.bottomNavigationView.setElevation(
                    AppUtils2.dpToPx(1.0F, connected.getApplicationContext())
                );

                connected.connectionStatusText.animate()
                    .translationY(connected.connectionStatusText.getHeight())
                    .setListener(new ActivityAnimatorListener(connected));
                return;
        }
    }

    /**
     * Stores the activity and action code, and run() reads both when it executes.
     */
    public SubscriptionDialogRunnable(MainActivity m, int action) {
        this.action = action;
        this.activity = m;
    }
}
