/*
 * Routes a dialog button press to one of four actions. caseIndex picks the action, and each branch
 * casts target and argument to the types it expects. Every branch dismisses the dialog before
 * acting: it opens the subscriptions page for a purchase, removes an email recipient and restarts
 * a test send, requests audio-recording permission, or queues a trust-circle task on an executor.
 */
package app.core;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.Purchase;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.velvetro.eye.email.EmailRecipientsSetup;
import com.velvetro.eye.settings.CameraSettings;
import com.velvetro.eye.trustcircle.TrustCirclePerson;
import com.velvetro.eye.trustcircle.TrustCircleSetup;

// Shared dialog click handler; caseIndex selects which screen's action runs on target with argument.
public final class DialogClickListener implements DialogInterface.OnClickListener{
    public final int caseIndex;
    public final Object target, argument;
    /**
     * The caller must pair caseIndex with matching target and argument types, because a mismatch
     * only shows up as a ClassCastException when the button is clicked.
     */
    public DialogClickListener(int caseIndex, Object target, Object argument){
        this.caseIndex = caseIndex;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which){
        switch(caseIndex) {
            case 0: {
                Fragment fragment = (UpgradePremiumFragment)target;
                Purchase purchase = (Purchase)argument;
                dialog.dismiss();
                // The first entry of the list returned by the purchase is cast to String and
                // passed with the fragment's activity.
                BillingUtils.openSubscriptionsPage(fragment.requireActivity(),
                        (String)purchase.RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ().get(0));
                break;
            }
            case 1: {
                EmailRecipientsSetup setup = (EmailRecipientsSetup)target;
                Recipient recipient = (Recipient)argument;
                dialog.dismiss();
                // A finishing activity is skipped so its views and recipient list are not touched.
                // Failures while showing progress, removing the recipient or starting the test
                // send are logged rather than thrown.
                if (!setup.isFinishing()) {
                    try {
                        ((LinearProgressIndicator) setup.binding.progressBar.second).show();
                        setup.recipients.remove(recipient);
                        setup.startTestSend();
                    } catch (Exception e) {
                        ErrorLogger.log(e, e);
                    }
                }
                break;
            }
            case 2: {
                Fragment fragment = (CameraSettings.CameraSettingsFragment)target;
                String settingKey = (String)argument;
                dialog.dismiss();
                FragmentActivity activity = fragment.getActivity();
                // A fragment that is no longer attached to an activity gets no permission request.
                if (activity != null) {
                    // The setting key picks the request code: "videoRecordAudio" in any letter
                    // case gives 1000 and any other key gives 1001, so the result callback can
                    // tell the two apart.
                    ActivityCompat.requestPermissions(activity,
                            new String[]{"android.permission.RECORD_AUDIO"},
                            settingKey.equalsIgnoreCase("videoRecordAudio") ? 1000 : 1001);
                }
                break;
            }
            // Any caseIndex other than 0, 1 or 2, including negative values, lands here.
            default: {
                TrustCircleSetup setup = (TrustCircleSetup)target;
                TrustCirclePerson person = (TrustCirclePerson)argument;
                dialog.dismiss();
                // Submitting to a shut-down executor would throw RejectedExecutionException, so in
                // that case the task is dropped instead.
                if (!setup.executor.isShutdown()) {
                    setup.executor.execute(new DeferredTask(22, setup, person));
                }
                break;
            }
        }
    }
}
