/*
 * Runs a full-screen subscription dialog offering three plans and drives the purchase through a
 * BillingManager. onCreate locks portrait, builds the manager and connects it, and onCreateView
 * wires the plan boxes and starts a background task on the executor. The upgrade click registers
 * this fragment as the messaging service's static listener and launches a plan query.
 * handlePurchase then either hands the purchase token to an async helper or shows a blocking
 * dialog with a timeout. A later server message reaches onSubscriptionUpdate, which validates it
 * against the signed-in user. releaseResources undoes all of this and must run before the fragment
 * is gone.
 */
package app.core;


import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.R;
import com.velvetro.eye.messaging.MyFirebaseMessagingService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class UpgradePremiumFragment extends DialogHost implements View.OnClickListener, PurchaseCallbacks, FragmentListener {

    /**
     * Main-thread handler whose pending work is cleared on release.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs the startup task and async purchase handling. It is shut down on release, and after
     * that onCreateView no longer submits work.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public BillingManager billingManager;

    public LinearProgressIndicator loadingBar;
    public MaterialButton upgradeButton;
    public LinearLayoutCompat box1;
    public LinearLayoutCompat box2;
    public LinearLayoutCompat box3;

    /**
     * Holds the validation timeout. Every server update cancels it, and it is set to null on
     * release, which is why onSubscriptionUpdate checks it for null.
     */
    public Handler delayedHandler = new Handler(Looper.getMainLooper());

    /**
     * Plan index 1 to 3, which launchSubscriptionFlow maps to the monthly, semiannual and annual
     * product ids. It is reset to 1 on release.
     */
    public int selectedPlan = 1;
    public boolean unusedFlag = false;
    /**
     * Guards against a second launch while one is running. onClick sets it, and a billing result
     * that is not OK clears it.
     */
    public boolean upgradeInProgress = false;
    public AlertDialog alertDialog;
    public ProgressDialog progressDialog;
    public MaterialTextView alreadyPaidText;
    public TouchHandler touchHandler;
    public HorizontalScrollView itemsScrollView;
    public ScrollView scrollView;
    public ProgressBar progressBar;

    /**
     * Orientation saved before onCreate forces portrait, restored by releaseResources.
     */
    public int originalOrientation;
    public Context context;
    /**
     * Static, so the value is shared by every instance. It is true only while a purchase awaits
     * server validation; onCreate and every upgrade click reset it, and onResume and onPause read
     * it.
     */
    public static boolean subscriptionValidating;

    public void launchSubscriptionFlow(final BillingConnection paramBillingConnection) {
        // On a failed billing result the flag is cleared, so the button can start a new attempt.
        if(paramBillingConnection.getBillingResult().responseCode != BillingClient.BillingResponseCode.OK) {
            Toast.makeText(context, "Oops, In-App-Billing is not supported on your device. Check that you have all Play Services installed.", Toast.LENGTH_SHORT).show();
            upgradeInProgress = false;
            return;
        }
        final List<String> subsSkuList = new ArrayList<>();
        // Maps the plan to one product id. For example, plan 2 queries only
        // "pro_version_semiannual". Any other value leaves the list empty.
        switch(selectedPlan) {
            case 1:
                subsSkuList.add("pro_version_monthly");
                break;
            case 2:
                subsSkuList.add("pro_version_semiannual");
                break;
            case 3:
                subsSkuList.add("pro_version_annually");
        }
        final List<String> productIds = new ArrayList<>(subsSkuList);
        SubscriptionQuery query = new SubscriptionQuery(0);
        query.productType = BillingClient.ProductType.SUBS;
        query.productIds = productIds;
        // The query carries its own copy of the ids. DispatchTask mode 8 receives the original
        // list and the connection for the result.
        paramBillingConnection.querySubscriptions(
                query,
                new DispatchTask(this, subsSkuList, paramBillingConnection, 8)
        );
    }

    /**
     * Handles a server message about a purchase: reads the token, the valid flag and the uid,
     * checks them against the signed-in user, then sends a request.
     */
    public void validateSubscription(final JSONObject paramJSONObject) {
        try {
            final String purchaseToken = paramJSONObject.getString("purchaseToken");
            final String valid = paramJSONObject.getString("valid");
            final String uid = paramJSONObject.getString("uid");
            // With no signed-in user, UI task 5 runs on the UI thread and nothing is requested.
            if(FirebaseAuth.getInstance().getCurrentUser() == null) {
                requireActivity().runOnUiThread(new SubscriptionUiTask(this, 5));
                return;
            }
            // Messages for a different account are ignored without notice. The uid compare is
            // case-insensitive.
            if(!uid.equalsIgnoreCase(FirebaseAuth.getInstance().getCurrentUser().getUid()))
                return;
            // DispatchTask mode 9 carries the token and the valid flag to the manager's request.
            billingManager.request(new DispatchTask(this, purchaseToken, valid, 9));
        } catch(Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            requireActivity().runOnUiThread(new SubscriptionUiTask(this, 6));
        }
    }

    @Override
    public void onSubscriptionUpdate(final JSONObject paramJSONObject) {
        // Locks on this, the same lock as the upgrade click, so an update and a launch never
        // interleave.
        synchronized(this) {
            paramJSONObject.toString();
            // Any incoming update cancels the pending timeout, before its state is even read.
            if(delayedHandler != null)
                delayedHandler.removeCallbacksAndMessages(null);
            try {
                // Validation happens only for a "SUBSCRIPTION_PURCHASED" state while a validation
                // is pending. Any other state only cancels the timeout.
                if((paramJSONObject.getString("subscriptionState")).equalsIgnoreCase("SUBSCRIPTION_PURCHASED"))
                    if(subscriptionValidating)
                        validateSubscription(paramJSONObject);
            } catch(Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    @Override
    public void handlePurchase(Purchase paramPurchase, final boolean paramBoolean) {
        // This integer selects the branch. 1, with a matching package name, means the purchase is
        // handled; 2 runs BillingTask 5 on the UI thread; any other value builds a declined alert
        // that shows it.
        int iPurchased = paramPurchase.kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234();
        if("com.velvetro.eye".equalsIgnoreCase(context.getPackageName()) && iPurchased == 1) {
            // When true, the purchase waits for server validation. When false, the token goes to
            // BillingUtils.executeAsync on this fragment's executor.
            if(paramBoolean) {
                String purchaseToken = paramPurchase.kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE();
                subscriptionValidating = true;
                // Drops any earlier progress dialog, so only one is tracked and later dismissed.
                if(progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog.cancel();
                    progressDialog = null;
                }
                // The blocking dialog and the timeout start only when no alert is showing. The
                // dialog cannot be cancelled, so the user waits for the server or the timeout.
                if(alertDialog == null || !alertDialog.isShowing()) {
                    progressDialog = new ProgressDialog(requireActivity(), 4);
                    progressDialog.setTitle("");
                    progressDialog.setMessage("Validating subscription to prevent fraud, please wait...");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // Gives the server 30 seconds to confirm the purchase
                    delayedHandler.postDelayed(new ValidationTimeout(this, purchaseToken, 0), 30000L);
                }
            } else {
                BillingUtils.executeAsync(
                        paramPurchase.kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE(),
                        new PurchaseListener(this),
                        executor
                );
            }
        } else if(paramPurchase.kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234() == 2) {
            requireActivity().runOnUiThread(new BillingTask(5, this, paramPurchase));
        } else {
            // Stored in alertDialog, so the check above sees it and releaseResources dismisses it.
            AlertDialogBuilder builder = new AlertDialogBuilder(requireActivity());
            builder.params.iconId = android.R.drawable.stat_sys_warning;
            AlertDialogBuilder titledBuilder = builder.setTitle("PURCHASE DECLINED");
            String message = "An unknown problem has occurred. Error: " + paramPurchase.kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234();
            titledBuilder.params.message = message;
            titledBuilder.setPositiveButton("OK", new DialogDismissListener(27));
            alertDialog = titledBuilder.create();
        }
    }

    @Override
    public void onResume() {
        // Shows again the validation dialog that onPause hid, but only while validation is still
        // pending.
        super.onResume();
        if(subscriptionValidating)
            if(progressDialog != null)
                progressDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // Requires touchHandler, which onCreate creates. The three boxes and the plan strip start
        // invisible, and this method never reveals them.
        View rootView = paramLayoutInflater.inflate(R.layout.upgrade_premium_layout, paramViewGroup, false);
        box1 = rootView.findViewById(R.id.box_1);
        box2 = rootView.findViewById(R.id.box_2);
        box3 = rootView.findViewById(R.id.box_3);
        box1.setVisibility(View.INVISIBLE);
        box2.setVisibility(View.INVISIBLE);
        box3.setVisibility(View.INVISIBLE);
        box1.setOnTouchListener((SelectionTouchListener) touchHandler.touchListener);
        box2.setOnTouchListener((SelectionTouchListener) touchHandler.touchListener);
        box3.setOnTouchListener((SelectionTouchListener) touchHandler.touchListener);
        progressBar = rootView.findViewById(R.id.progressbar);
        scrollView = rootView.findViewById(R.id.scrollview);
        itemsScrollView = rootView.findViewById(R.id.items_scrollview);
        itemsScrollView.setVisibility(View.INVISIBLE);
        loadingBar = rootView.findViewById(R.id.loading_bar);
        upgradeButton = rootView.findViewById(R.id.upgrade_btn);
        alreadyPaidText = rootView.findViewById(R.id.already_paid);
        AppCompatImageButton backButton = rootView.findViewById(R.id.back);
        backButton.setOnClickListener(this);
        upgradeButton.setOnClickListener(this);
        alreadyPaidText.setOnClickListener(this);
        // Cleared here. Its later text decides which branch the already-paid click takes.
        alreadyPaidText.setText("");
        // Submitting to a shut-down executor would throw RejectedExecutionException, so a view
        // recreated after release skips the startup task.
        if(executor.isShutdown())
            return rootView;
        executor.execute(new SubscriptionUiTask(this, 0));
        return rootView;
    }

    /**
     * Marks the tapped box as the chosen plan. A layout that is neither box1 nor box2 counts as
     * plan 3. Each branch gives the other two boxes gray, normal text and then gives the chosen
     * one the marked border with gold, bold text. Needs context, which release sets to null.
     */
    public void selectPlan(final LinearLayoutCompat layout) {
        int textColor;
        if(layout.equals(box1)) {
            selectedPlan = 1;
            View box2Bg = box2;
            Drawable box2BgDrawable;
            // A disabled box keeps the disabled background when it is not chosen, so it never
            // looks available.
            if(box2.isEnabled())
                box2BgDrawable = ContextCompat.getDrawable(context, R.drawable.box_with_border);
            else
                box2BgDrawable = ContextCompat.getDrawable(context, R.drawable.box_disabled);
            box2Bg.setBackground(box2BgDrawable);
            textColor = ContextCompat.getColor(context, R.color.gray);
            ((MaterialTextView) box2.findViewById(R.id.monthly_price)).setTextColor(textColor);
            ((MaterialTextView) box2.findViewById(R.id.numbers_of_months)).setTextColor(textColor);
            ((MaterialTextView) box2.findViewById(R.id.months)).setTextColor(textColor);
            ((MaterialTextView) box2.findViewById(R.id.monthly_price)).setTypeface(null, Typeface.NORMAL);
            ((MaterialTextView) box2.findViewById(R.id.numbers_of_months)).setTypeface(null, Typeface.NORMAL);
            ((MaterialTextView) box2.findViewById(R.id.months)).setTypeface(null, Typeface.NORMAL);

            View box3Bg = box3;
            Drawable box3BgDrawable;
            if(box3.isEnabled())
                box3BgDrawable = ContextCompat.getDrawable(context, R.drawable.box_with_border);
            else
                box3BgDrawable = ContextCompat.getDrawable(context, R.drawable.box_disabled);
            box3Bg.setBackground(box3BgDrawable);
            ((MaterialTextView) box3.findViewById(R.id.monthly_price)).setTextColor(textColor);
            ((MaterialTextView) box3.findViewById(R.id.numbers_of_months)).setTextColor(textColor);
            ((MaterialTextView) box3.findViewById(R.id.months)).setTextColor(textColor);
            ((MaterialTextView) box3.findViewById(R.id.monthly_price)).setTypeface(null, Typeface.NORMAL);
            ((MaterialTextView) box3.findViewById(R.id.numbers_of_months)).setTypeface(null, Typeface.NORMAL);
            ((MaterialTextView) box3.findViewById(R.id.months)).setTypeface(null, Typeface.NORMAL);

            box1.setBackground(ContextCompat.getDrawable(context, R.drawable.box_with_border_marked));
            textColor = ContextCompat.getColor(context, R.color.gold);
            ((MaterialTextView) box1.findViewById(R.id.monthly_price)).setTextColor(textColor);
            ((MaterialTextView) box1.findViewById(R.id.numbers_of_months)).setTextColor(textColor);
            ((MaterialTextView) box1.findViewById(R.id.months)).setTextColor(textColor);
            ((MaterialTextView) box1.findViewById(R.id.monthly_price)).setTypeface(null, Typeface.BOLD);
            ((MaterialTextView) box1.findViewById(R.id.numbers_of_months)).setTypeface(null, Typeface.BOLD);
            ((MaterialTextView) box1.findViewById(R.id.months)).setTypeface(null, Typeface.BOLD);
        } else if(layout.equals(box2)) {
            selectedPlan = 2;
            View box1Bg = box1;
            Drawable box1BgDrawable;
            if(box1.isEnabled())
                box1BgDrawable = ContextCompat.getDrawable(context, R.drawable.box_with_border);
            else
                box1BgDrawable = ContextCompat.getDrawable(context, R.drawable.box_disabled);
            box1Bg.setBackground(box1BgDrawable);
            textColor = ContextCompat.getColor(context, R.color.gray);
            ((MaterialTextView) box1.findViewById(R.id.monthly_price)).setTextColor(textColor);
            ((MaterialTextView) box1.findViewById(R.id.numbers_of_months)).setTextColor(textColor);
            ((MaterialTextView) box1.findViewById(R.id.months)).setTextColor(textColor);
            ((MaterialTextView) box1.findViewById(R.id.monthly_price)).setTypeface(null, Typeface.NORMAL);
            ((MaterialTextView) box1.findViewById(R.id.numbers_of_months)).setTypeface(null, Typeface.NORMAL);
            ((MaterialTextView) box1.findViewById(R.id.months)).setTypeface(null, Typeface.NORMAL);

            View box3Bg = box3;
            Drawable box3BgDrawable;
            if(box3.isEnabled())
                box3BgDrawable = ContextCompat.getDrawable(context, R.drawable.box_with_border);
            else
                box3BgDrawable = ContextCompat.getDrawable(context, R.drawable.box_disabled);
            box3Bg.setBackground(box3BgDrawable);
            ((MaterialTextView) box3.findViewById(R.id.monthly_price)).setTextColor(textColor);
            ((MaterialTextView) box3.findViewById(R.id.numbers_of_months)).setTextColor(textColor);
            ((MaterialTextView) box3.findViewById(R.id.months)).setTextColor(textColor);
            ((MaterialTextView) box3.findViewById(R.id.monthly_price)).setTypeface(null, Typeface.NORMAL);
            ((MaterialTextView) box3.findViewById(R.id.numbers_of_months)).setTypeface(null, Typeface.NORMAL);
            ((MaterialTextView) box3.findViewById(R.id.months)).setTypeface(null, Typeface.NORMAL);

            box2.setBackground(ContextCompat.getDrawable(context, R.drawable.box_with_border_marked));
            textColor = ContextCompat.getColor(context, R.color.gold);
            ((MaterialTextView) box2.findViewById(R.id.monthly_price)).setTextColor(textColor);
            ((MaterialTextView) box2.findViewById(R.id.numbers_of_months)).setTextColor(textColor);
            ((MaterialTextView) box2.findViewById(R.id.months)).setTextColor(textColor);
            ((MaterialTextView) box2.findViewById(R.id.monthly_price)).setTypeface(null, Typeface.BOLD);
            ((MaterialTextView) box2.findViewById(R.id.numbers_of_months)).setTypeface(null, Typeface.BOLD);
            ((MaterialTextView) box2.findViewById(R.id.months)).setTypeface(null, Typeface.BOLD);
        } else {
            selectedPlan = 3;
            View box1Bg = box1;
            Drawable box1BgDrawable;
            if(box1.isEnabled())
                box1BgDrawable = ContextCompat.getDrawable(context, R.drawable.box_with_border);
            else
                box1BgDrawable = ContextCompat.getDrawable(context, R.drawable.box_disabled);
            box1Bg.setBackground(box1BgDrawable);
            textColor = ContextCompat.getColor(context, R.color.gray);
            ((MaterialTextView) box1.findViewById(R.id.monthly_price)).setTextColor(textColor);
            ((MaterialTextView) box1.findViewById(R.id.numbers_of_months)).setTextColor(textColor);
            ((MaterialTextView) box1.findViewById(R.id.months)).setTextColor(textColor);
            ((MaterialTextView) box1.findViewById(R.id.monthly_price)).setTypeface(null, Typeface.NORMAL);
            ((MaterialTextView) box1.findViewById(R.id.numbers_of_months)).setTypeface(null, Typeface.NORMAL);
            ((MaterialTextView) box1.findViewById(R.id.months)).setTypeface(null, Typeface.NORMAL);

            View box2Bg = box2;
            Drawable box2BgDrawable;
            if(box2.isEnabled())
                box2BgDrawable = ContextCompat.getDrawable(context, R.drawable.box_with_border);
            else
                box2BgDrawable = ContextCompat.getDrawable(context, R.drawable.box_disabled);
            box2Bg.setBackground(box2BgDrawable);
            ((MaterialTextView) box2.findViewById(R.id.monthly_price)).setTextColor(textColor);
            ((MaterialTextView) box2.findViewById(R.id.numbers_of_months)).setTextColor(textColor);
            ((MaterialTextView) box2.findViewById(R.id.months)).setTextColor(textColor);
            ((MaterialTextView) box2.findViewById(R.id.monthly_price)).setTypeface(null, Typeface.NORMAL);
            ((MaterialTextView) box2.findViewById(R.id.numbers_of_months)).setTypeface(null, Typeface.NORMAL);
            ((MaterialTextView) box2.findViewById(R.id.months)).setTypeface(null, Typeface.NORMAL);

            box3.setBackground(ContextCompat.getDrawable(context, R.drawable.box_with_border_marked));
            textColor = ContextCompat.getColor(context, R.color.gold);
            ((MaterialTextView) box3.findViewById(R.id.monthly_price)).setTextColor(textColor);
            ((MaterialTextView) box3.findViewById(R.id.numbers_of_months)).setTextColor(textColor);
            ((MaterialTextView) box3.findViewById(R.id.months)).setTextColor(textColor);
            ((MaterialTextView) box3.findViewById(R.id.monthly_price)).setTypeface(null, Typeface.BOLD);
            ((MaterialTextView) box3.findViewById(R.id.numbers_of_months)).setTypeface(null, Typeface.BOLD);
            ((MaterialTextView) box3.findViewById(R.id.months)).setTypeface(null, Typeface.BOLD);
        }
    }

    @Override
    public void onClick(final View paramView) {
        // Back tears everything down through releaseResources.
        if(paramView.getId() == R.id.back) {
            releaseResources();
            return;
        }
        if(paramView.getId() == R.id.upgrade_btn) {
            // The whole launch runs under the fragment's lock, so two fast taps cannot both pass
            // the in-progress check.
            synchronized(this) {
                paramView.setEnabled(false);
                if(upgradeInProgress)
                    return;
                upgradeInProgress = true;
                // Cleared so that a server update left over from an earlier attempt is not
                // validated.
                subscriptionValidating = false;
                if(billingManager != null) {
                    // Registers this fragment with the messaging service, so server updates reach
                    // onSubscriptionUpdate.
                    MyFirebaseMessagingService.subscriptionListener = this;
                    // inUse is written under the manager's lock, as in onCreate.
                    synchronized(billingManager) {
                        billingManager.inUse = true;
                    }
                    BillingManager manager = billingManager;
                    BillingConnection connection = (BillingConnection) manager.connection;
                    // A ready connection launches at once through the manager's callbacks, which
                    // is this fragment. Otherwise it connects, and ConnectionCallback handles the
                    // result. With no connection nothing is launched.
                    if(connection != null) {
                        if(connection.isReady())
                            ((UpgradePremiumFragment) manager.callbacks).launchSubscriptionFlow((BillingConnection) manager.connection);
                        else
                            ((BillingConnection) manager.connection).connect(new ConnectionCallback(manager));
                    }
                } else {
                    Toast.makeText(getContext(), "Error! Restart App", Toast.LENGTH_SHORT).show();
                }
                paramView.setEnabled(true);
                return;
            }
        }
        if(paramView.getId() == R.id.already_paid) {
            // Text containing "Manage subscription" opens the store's subscription page. Any other
            // text asks the manager to check an existing subscription.
            if((alreadyPaidText.getText().toString()).contains("Manage subscription")) {
                BillingUtils.openSubscriptionsPage(requireActivity(), null);
            } else {
                if(billingManager != null) {
                    paramView.setEnabled(false);
                    loadingBar.show();
                    MyFirebaseMessagingService.subscriptionListener = this;
                    // ManageClickCallback receives the disabled view along with this fragment.
                    billingManager.request(new ManageClickCallback(this, paramView));
                    return;
                }
                Toast.makeText(context, "Error! Try again later.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Undoes everything onCreate and onCreateView set up. Both the back button and onDestroyView
     * call it, and the null checks let a second call skip parts already released.
     */
    public void releaseResources() {
        // Unregistered first, so no server update reaches a fragment that is half torn down.
        MyFirebaseMessagingService.subscriptionListener = null;
        // requireActivity throws IllegalStateException once the fragment is detached, so the
        // restore is guarded.
        try {
            requireActivity().setRequestedOrientation(originalOrientation);
        } catch(Exception e) {
            e.printStackTrace();
        }
        if(billingManager != null) {
            BillingConnection connection = (BillingConnection) billingManager.connection;
            if(connection != null) {
                connection.disconnect();
                // inUse is reset only when a connection existed to disconnect.
                billingManager.inUse = false;
            }
            billingManager = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
        if(itemsScrollView != null) {
            itemsScrollView.removeAllViews();
            itemsScrollView = null;
        }
        if(scrollView != null) {
            scrollView.removeAllViews();
            scrollView = null;
        }
        // shutdownNow also interrupts running tasks. After this the startup task cannot be
        // resubmitted.
        if(executor != null)
            if(!executor.isShutdown())
                executor.shutdownNow();
        if(alertDialog != null) {
            alertDialog.dismiss();
            alertDialog.cancel();
            alertDialog = null;
        }
        if(progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog = null;
        }
        if(delayedHandler != null) {
            delayedHandler.removeCallbacksAndMessages(null);
            delayedHandler = null;
        }
        if(alreadyPaidText != null)
            alreadyPaidText.removeCallbacks(null);
        loadingBar = null;
        progressBar = null;
        selectedPlan = 1;
        upgradeButton = null;
        box1 = null;
        box2 = null;
        box3 = null;
        touchHandler = null;
        // selectPlan and handlePurchase use context, so they must not run after this.
        context = null;
        alreadyPaidText = null;
        // Closes the dialog only after all state is cleared.
        close(true, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ensures cleanup even when the dialog is destroyed without the back button.
        releaseResources();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the dialog but keeps the reference, so onResume can show it again.
        if(subscriptionValidating)
            if(progressDialog != null)
                progressDialog.dismiss();
    }

    @Override
    public void onDismiss(@NonNull final DialogInterface paramDialogInterface) {
        super.onDismiss(paramDialogInterface);
        // Passes the dismissal on to the host activity when it listens for dismissals.
        final Activity activity = requireActivity();
        if(activity instanceof DialogInterface.OnDismissListener)
            ((DialogInterface.OnDismissListener) activity).onDismiss(paramDialogInterface);
    }

    public void reportRestartError() {
        // Posts UI task 7 to the UI thread, so callers on any thread can report the error.
        requireActivity().runOnUiThread(new SubscriptionUiTask(this, 7));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Saved before forcing portrait, so releaseResources can restore it.
        originalOrientation = requireActivity().getRequestedOrientation();
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if(Log.isLoggable("FragmentManager", Log.VERBOSE))
            toString();
        // The style is set before super.onCreate, before the dialog is built.
        setStyle(0, R.style.FullScreenDialogTheme);
        super.onCreate(savedInstanceState);
        // Reset because the static flag may still hold a value from an earlier instance.
        subscriptionValidating = false;
        // The application context outlives the activity that is held here and by the billing
        // manager.
        context = requireActivity().getApplicationContext();
        touchHandler = new TouchHandler(new PurchaseListener(this), false);
        billingManager = new BillingManager(context, this, new PurchaseListener(this));
        synchronized(billingManager) {
            billingManager.inUse = false;
        }
        final BillingManager billingManager = this.billingManager;
        ((BillingConnection) billingManager.connection).connect(new ConnectionCallback(billingManager));
    }
}
