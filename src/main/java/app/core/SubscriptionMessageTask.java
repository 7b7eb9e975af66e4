/*
 * Runs one UI action on a CameraActivity, picked by the integer code fixed at construction. Code 0
 * stops streaming and starts the alarm sound through a DetectionSession. Codes 1 to 11 put
 * subscription messages into the activity's promptDialog field. Codes 1 to 7 and 11 use dialogs
 * from BillingUtils, and codes 8 to 10 build their alerts with AlertDialogBuilder. Code 12 draws
 * the motion rectangle and pulses the motion indicator, and any other code marks the arm status
 * view "Online". Android requires view and dialog work to run on the main thread, so callers must
 * run this task there.
 */
package app.core;

import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.velvetro.eye.R;
import com.velvetro.eye.monitoring.CameraActivity;

public final class SubscriptionMessageTask implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 12 each have their own case, and every other value,
     * negatives included, falls to the default "Online" update.
     */
    public final int action;
    /**
     * Target activity whose fields each branch reads or replaces: detectionSession, promptDialog,
     * binding and armStatusText.
     */
    public final CameraActivity activity;

    public SubscriptionMessageTask(CameraActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: { // start the alarm sound
                final CameraActivity act = activity;
                try {
                    // Streaming is stopped and the static streaming flag set to true before the
                    // alarm player is built, and refreshVideoService runs only after playback has
                    // started.
                    act.stopStreaming();
                    CameraActivity.streaming = true;
                    // The sound name is resolved as a raw resource in the app package. If no such
                    // resource exists, getIdentifier returns 0, openRawResourceFd throws, and
                    // control lands in the catch below.
                    String currentAlarmSound = AppUtils2.getAlarmSoundName(act.getApplicationContext());
                    AssetFileDescriptor descriptor = act.getResources().openRawResourceFd(
                            act.getResources().getIdentifier(currentAlarmSound, "raw", act.getPackageName()));
                    int id = act.getResources().getIdentifier(currentAlarmSound, "raw", act.getPackageName());
                    // Two separate MediaPlayer instances are created from the same raw id and
                    // handed to DetectionSession together with the descriptor. MediaPlayer.create
                    // returns null when creation fails.
                    DetectionSession alarmPlayer = new DetectionSession(MediaPlayer.create(act.getApplicationContext(), id), MediaPlayer.create(act.getApplicationContext(), id), descriptor);
                    // The session is stored on the activity before play, so the activity holds the
                    // player that ends up playing.
                    act.detectionSession = alarmPlayer;
                    alarmPlayer.play();
                    act.refreshVideoService();
                } catch (Exception e) {
                    // A failure is only logged. By then streaming may already be stopped and the
                    // flag set, and neither is undone here.
                    ErrorLogger.log(e, e);
                }
                return;
            }
            case 1: { // Show Cancelation Dialog
                CameraActivity act = activity;
                // The dialog from buildManageDialog gets its button afterwards and replaces any
                // earlier promptDialog reference. The same pattern repeats in the other
                // manage-dialog branches.
                act.promptDialog = BillingUtils.buildManageDialog(act, "Your subscription has been Cancelled. If you have encountered problems and therefore canceled, please contact us, we would be glad to help you!");
                act.promptDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new ClickAction3(21));
                act.promptDialog.show();
                return;
            }
            case 2: { // Show Changing Email Dialog
                CameraActivity act = activity;
                act.promptDialog = BillingUtils.buildManageDialog(act, "Your subscription email has been successfully updated. Please restart the app.");
                act.promptDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new ClickAction3(26));
                act.promptDialog.show();
                return;
            }
            case 3: { // Show Upgrade Dialog
                CameraActivity act = activity;
                // Camera state is refreshed before the upgrade dialog is built. Codes 4, 6, 7 and
                // 11 refresh the status text instead, and codes 1, 2 and 5 refresh neither.
                act.updateCameraState();
                act.promptDialog = BillingUtils.buildUpgradeDialog(act);
                act.promptDialog.setButton(DialogInterface.BUTTON_POSITIVE, "GOT IT", new ClickAction3(15));
                act.promptDialog.show();
                return;
            }
            case 4: { // Show On Hold Dialog
                CameraActivity act = activity;
                act.updateStatusText();
                act.promptDialog = BillingUtils.buildManageDialog(act, "Your subscription is in Hold state because there's a problem with your payment method. Update your payment method or add a new one to restore your subscription.");
                // The hold and grace dialogs attach a negative CANCEL button, while the other
                // manage dialogs attach a positive button.
                act.promptDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", new ClickAction3(25));
                act.promptDialog.show();
                return;
            }
            case 5: { // Show On Grace Dialog
                CameraActivity act = activity;
                act.promptDialog = BillingUtils.buildManageDialog(act, "Something is wrong with your subscription, but you\u2019ve still access during a temporary Grace period. Fix it to prevent any interruptions!");
                act.promptDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", new ClickAction3(22));
                act.promptDialog.show();
                return;
            }
            case 6: { // Show Expired Dialog
                CameraActivity act = activity;
                act.updateStatusText();
                act.promptDialog = BillingUtils.buildManageDialog(act, "Your subscription has been Expired. You have been downgraded to the FREE plan.");
                act.promptDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new ClickAction3(16));
                act.promptDialog.show();
                return;
            }
            case 7: { // Show Paused Dialog
                CameraActivity act = activity;
                act.updateStatusText();
                act.promptDialog = BillingUtils.buildManageDialog(act, "Your subscription has been Paused. You have been downgraded to the FREE plan.");
                act.promptDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new ClickAction3(18));
                act.promptDialog.show();
                return;
            }
            case 8: { // showSubscriptionRenewedMsg
                CameraActivity act = activity;
                act.updateCameraState();
                // If formatExpiryTime returns an empty string, the expiration line is left out.
                // For example, an empty result leaves only the sentence "Your premium subscription
                // has been Renewed."
                String expTime = BillingUtils.formatExpiryTime(act.getApplicationContext());
                StringBuilder msg = new StringBuilder("Your premium subscription has been Renewed.");
                if (expTime.length() > 0) {
                    msg.append("\nNew expiration date: ");
                    msg.append(expTime);
                }
                // These alerts are assembled through the builder's params: icon, HTML-parsed
                // message and cancelable set to false. The dialog is then created from those
                // params.
                AlertDialogBuilder builder = new AlertDialogBuilder(act).setTitle("SUBSCRIPTION");
                builder.setPositiveButton("GOT IT", new ClickAction3(24));
                builder.params.iconId = R.drawable.about_icon;
                Spanned spanned = Html.fromHtml(msg.toString());
                AlertParams params = builder.params;
                params.message = spanned;
                params.cancelable = false;
                // The created dialog replaces the activity's promptDialog reference.
                act.promptDialog = builder.create();
                return;
            }
            case 9: { // showSubscriptionRecoveredMsg
                CameraActivity act = activity;
                act.updateCameraState();
                // Same steps as code 8 with a "Recovered" message. Here the positive button is set
                // after the params rather than before.
                String expTime = BillingUtils.formatExpiryTime(act.getApplicationContext());
                StringBuilder msg = new StringBuilder("Your premium subscription has been Recovered.");
                if (expTime.length() > 0) {
                    msg.append("\nNew expiration date: ");
                    msg.append(expTime);
                }
                AlertDialogBuilder builder = new AlertDialogBuilder(act).setTitle("SUBSCRIPTION");
                builder.params.iconId = R.drawable.about_icon;
                Spanned spanned = Html.fromHtml(msg.toString());
                AlertParams params = builder.params;
                params.message = spanned;
                params.cancelable = false;
                builder.setPositiveButton("OK", new ClickAction3(23));
                act.promptDialog = builder.create();
                return;
            }
            case 10: { // showSubscriptionExtendRecurrenceTimeMsg
                CameraActivity act = activity;
                act.updateCameraState();
                // This branch appends the expiry text with no emptiness check. An empty result
                // still produces the text "New expiration date: " with nothing after it.
                String exp = BillingUtils.formatExpiryTime(act.getApplicationContext());
                AlertDialogBuilder builder = new AlertDialogBuilder(act).setTitle("SUBSCRIPTION");
                AlertParams params = builder.params;
                params.iconId = R.drawable.about_icon;
                params.cancelable = false;
                Spanned spanned = Html.fromHtml("Your premium subscription recurrence time has been Extended.\nNew expiration date: " + exp);
                builder.params.message = spanned;
                builder.setPositiveButton("OK", new ClickAction3(20));
                act.promptDialog = builder.create();
                return;
            }
            case 11: { // Show on Revoked Dialog
                CameraActivity act = activity;
                act.updateStatusText();
                act.promptDialog = BillingUtils.buildManageDialog(act, "Your subscription has been Revoked and you have been downgraded to the FREE plan. For more information, please contact us at billing@company.example");
                act.promptDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new ClickAction3(19));
                act.promptDialog.show();
                return;
            }
            case 12: { // draw the motion rectangle and pulse the motion indicator
                CameraActivity act = activity;
                try {
                    // All drawing is skipped when the view binding is gone or the activity is
                    // finishing.
                    if (act.binding != null && !act.isFinishing()) {
                        act.binding.surfaceView
                                .setDrawMotionRectangle(true);
                        // invalidate forces the surface view to redraw so the rectangle flag takes
                        // effect.
                        act.binding.surfaceView.invalidate();
                        // A new pulse starts only when the indicator has no animation or one that
                        // has not started yet. This way repeated motion events do not restart a
                        // pulse that is already running.
                        if (act.binding.motionIndicator.getAnimation() == null || !act.binding.motionIndicator.getAnimation().hasStarted()) {
                            // Scales from 130% down to 100% around the view's centre, as given by
                            // the 0.5 relative pivots.
                            ScaleAnimation animation = new ScaleAnimation(
                                    1.3f, 1.0f, 1.3f, 1.0f,
                                    Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);
                            // Repeating forever in reverse mode makes each 300 ms pass alternate
                            // shrink and grow. For example, one full shrink-and-grow cycle takes
                            // 600 ms.
                            animation.setRepeatCount(Animation.INFINITE);
                            animation.setRepeatMode(Animation.REVERSE);
                            animation.setDuration(300);
                            animation.start();
                            // The indicator is made visible before the animation is attached to
                            // it.
                            act.binding.motionIndicator.setVisibility(View.VISIBLE);
                            act.binding.motionIndicator.setAnimation(animation);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from view access are logged and the task simply returns.
                    ErrorLogger.log(e, e);
                }
                return;
            }
            // Reached for every code outside 0 to 12.
            default: { // updateArmStatusView -> "Online"
                CameraActivity act = activity;
                // Guards against a finishing activity and an unset status text view, and then does
                // nothing.
                if (!act.isFinishing() && act.armStatusText != null) {
                    // Bold type, the "Online" label and the connected background are applied
                    // together every time this branch runs.
                    act.armStatusText.setTypeface(null, android.graphics.Typeface.BOLD);
                    act.armStatusText.setText("Online");
                    act.armStatusText.setBackgroundResource(R.drawable.connected);
                    // Density converts the padding from density-independent units to pixels.
                    float density = act.getResources().getDisplayMetrics().density;
                    View statusView = act.armStatusText;
                    // density is used as is when scaling
                    float densityFactor = density;
                    // Horizontal padding is 12 px per density unit, rounded. For example, density
                    // 2.75 gives 33 px.
                    int paddingX = (int) (densityFactor * 12 + 0.5f);
                    // Vertical padding is 4 px per density unit, rounded. For example, density 2
                    // gives 8 px vertical padding.
                    int paddingY = (int) (densityFactor * 4 + 0.5f);
                    // Left and right share the horizontal value, and top and bottom share the
                    // vertical one.
                    statusView.setPadding(paddingX, paddingY, paddingX, paddingY);
                }
                return;
            }
        }
    }
}
