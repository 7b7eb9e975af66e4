/*
 * Runs the screen that lists the email recipients for a camera and sends test alerts to them.
 * onCreate looks up every required view, wires the list, and attaches click handlers to the card,
 * the test button and the info button. onStart reloads recipients and registers a connectivity
 * receiver, which onStop unregisters. Background work runs as EmailRecipientsWorker tasks on a
 * cached thread pool, and a main-looper handler holds the delayed task scheduled after each test
 * send. onDestroy stops the executor, cancels pending calls and releases the views.
 */
package com.velvetro.eye.email;
import androidx.preference.PreferenceManager;


import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.velvetro.eye.R;
import com.velvetro.eye.receivers.NetworkStateReceiver;
import com.velvetro.eye.settings.CameraSettings;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import app.core.ActionHolder;
import app.core.ActivityHolder;
import app.core.AppUtils2;
import app.core.BaseActivity;
import app.core.EmailRecipientsClickListener;
import app.core.EmailRecipientsWorker;
import app.core.ErrorLogger;
import app.core.HttpClientProvider;
import app.core.NetworkHolder;
import app.core.NoNetworkViews;
import app.core.RecipientAdapter;
import app.core.RecipientSelectListener;
import app.core.RequestSender;
import androidx.recyclerview.widget.DefaultItemAnimator;
import app.core.ShutdownHolder;
import app.core.UpgradePremiumFragment;
import app.core.ViewFinder;

import okhttp3.OkHttpClient;

public class EmailRecipientsSetup extends BaseActivity implements RecipientSelectListener {

    /**
     * Holds the views found in onCreate; onDestroy sets it to null, and updateRecipientsView
     * checks for null before touching any view.
     */
    public NoNetworkViews binding;

    public RecipientAdapter recipientsAdapter;
    /**
     * The adapter receives this same list object in onCreate, so the list on screen reflects
     * changes only after updateRecipientsView notifies the adapter; whether the list is empty also
     * sets the preference on back press.
     */
    public final ArrayList recipients = new ArrayList();

    /**
     * Holds at most one delayed worker at a time, because sendTestEmail clears the handler before
     * posting; onDestroy clears it again.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * shutdownNow in onDestroy tries to interrupt running workers and makes later submissions
     * fail.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public AlertDialog progressDialog;
    public NetworkStateReceiver networkReceiver;

    public boolean testPending = false;
    /**
     * Read from the launching intent; it chooses which camera id a test alert targets and whether
     * back navigation opens CameraSettings or just finishes.
     */
    public boolean isRemoteCamera = false;
    /**
     * Counts test sends for this activity instance; the count stops at 3, so the byte cannot
     * overflow.
     */
    public byte testAlertCount = 0;
    /**
     * onDestroy passes its first and second values to HttpClientProvider.cancelCallsByTag and then
     * clears it.
     */
    public ActionHolder pendingRequest;

    public UpgradePremiumFragment disposable=null;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (AppUtils2.isArcDevice(getApplicationContext()))
            getWindow().setFlags(1024, 1024);
        super.onCreate(savedInstanceState);

        View root = getLayoutInflater().inflate(R.layout.email_recipients_layout, null, false);
        // id of the view whose lookup failed, reported below
        int missingId = R.id.add_person;
        // Lookups run in a fixed order and stop at the first null; a layout that has the first
        // three views but lacks R.id.list therefore reports R.id.list.
        LinearLayoutCompat addPerson = (LinearLayoutCompat) ViewFinder.findChildViewById(root, R.id.add_person);
        if (addPerson != null) {
            missingId = R.id.email_info;
            MaterialButton emailInfo = (MaterialButton) ViewFinder.findChildViewById(root, R.id.email_info);
            if (emailInfo != null) {
                missingId = R.id.email_test_btn;
                MaterialButton emailTestBtn = (MaterialButton) ViewFinder.findChildViewById(root, R.id.email_test_btn);
                if (emailTestBtn != null) {
                    missingId = R.id.list;
                    RecyclerView list = (RecyclerView) ViewFinder.findChildViewById(root, R.id.list);
                    if (list != null) {
                        missingId = R.id.materialCardView;
                        MaterialCardView materialCardView = (MaterialCardView) ViewFinder.findChildViewById(root, R.id.materialCardView);
                        if (materialCardView != null) {
                            missingId = R.id.progressbar;
                            View progressView = ViewFinder.findChildViewById(root, R.id.progressbar);
                            if (progressView != null) {
                                LinearProgressIndicator progressbar = (LinearProgressIndicator) progressView;
                                ActionHolder progressHolder = new ActionHolder(progressbar, progressbar, 12);
                                missingId = R.id.status;
                                MaterialTextView status = (MaterialTextView) ViewFinder.findChildViewById(root, R.id.status);
                                if (status != null) {
                                    missingId = R.id.view3;
                                    View view3 = ViewFinder.findChildViewById(root, R.id.view3);
                                    if (view3 != null) {
                                        // The root is cast only after every child lookup has
                                        // succeeded; if it is not a ConstraintLayout this throws
                                        // ClassCastException.
                                        ConstraintLayout layout = (ConstraintLayout) root;
                                        binding = new NoNetworkViews(layout, addPerson, emailInfo, emailTestBtn, list,
                                                materialCardView, progressHolder, status, view3);
                                        setContentView(layout);

                                        if (getSupportActionBar() != null) {
                                            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                            // The camera name comes from the intent and is wrapped
                                            // in bold markup; if the extra is missing, the title
                                            // shows the text null.
                                            getSupportActionBar().setTitle(Html.fromHtml("<b>"+getIntent().getStringExtra("cameraName")+"</b>"));
                                            getSupportActionBar().setHomeActionContentDescription("Back");
                                        }

                                        executor.execute(new EmailRecipientsWorker(this,1));

                                        networkReceiver = new NetworkStateReceiver(new NetworkHolder(this,0));
                                        pendingRequest =new ActionHolder();
                                        isRemoteCamera=getIntent().getBooleanExtra("isRemoteCamera",false);
                                        recipientsAdapter = new RecipientAdapter(recipients,this);
                                        ((RecyclerView) binding.recipientsList).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                                        ((RecyclerView) binding.recipientsList).setItemAnimator(new DefaultItemAnimator());
                                        ((RecyclerView) binding.recipientsList).setAdapter(recipientsAdapter);
                                        ((RecyclerView) binding.recipientsList).setHasFixedSize(true);
                                        ((MaterialButton) binding.emailTestBtn).setVisibility(View.INVISIBLE);

                                        // This card is found with findViewById on the content view
                                        // rather than through the binding; the three listeners
                                        // differ only in the index passed along with this
                                        // activity.
                                        findViewById(R.id.materialCardView).setOnClickListener(new EmailRecipientsClickListener(this,0));
                                        ((MaterialButton) binding.emailTestBtn).setOnClickListener(new EmailRecipientsClickListener(this,1));
                                        ((MaterialButton) binding.emailInfoBtn).setOnClickListener(new EmailRecipientsClickListener(this,2));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onStart() {
        // Runs on every start, so each return to the screen submits a fresh load task.
        loadRecipients();
        // Registering here and unregistering in onStop means the receiver gets connectivity
        // broadcasts only while the activity is started.
        if (networkReceiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(networkReceiver,filter);
        }
        super.onStart();
    }

    @Override
    public final void onDestroy() {

        // After this call, execute would throw RejectedExecutionException; that is why
        // loadRecipients checks the executor state first.
        if (executor != null && !executor.isShutdown()) {
            this.executor.shutdownNow();
        }
        if (pendingRequest != null) {
            HttpClientProvider.cancelCallsByTag((OkHttpClient) pendingRequest.first,(String) pendingRequest.second);
            pendingRequest =null;
        }

        // Passing null removes every pending post, including the delayed worker scheduled by
        // sendTestEmail.
        this.handler.removeCallbacksAndMessages(null);
        if (((LinearProgressIndicator) ((ActionHolder) binding.progressBar).second).isShown()) {
            ((LinearProgressIndicator) ((ActionHolder) binding.progressBar).second).hide();
        }
        if (this.progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog =null;
        }

        // onStop has already unregistered the receiver by this point; here only its executor is
        // shut down before the reference is dropped.
        if (this.networkReceiver != null) {
            networkReceiver.shutdownExecutor();
            networkReceiver =null;
        }
        ((RecyclerView) binding.recipientsList).setLayoutManager(null);
        ((RecyclerView) binding.recipientsList).setAdapter(null);
        ((RecyclerView) binding.recipientsList).removeAllViews();
        if (disposable !=null) {
            disposable.releaseResources();
            disposable =null;
        }
        recipientsAdapter = null;
        binding=null;
        super.onDestroy();
    }

    @Override
    public final void onStop() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        super.onStop();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if ((item.getItemId() == android.R.id.home)) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public final void onBackPressed() {
        // EmailAlert is set true only when the screen was opened with requestEnableEmail and at
        // least one recipient exists, and set false whenever the list is empty. In any other case
        // it is left unchanged; for example, opened without that extra and holding two recipients,
        // the preference is not touched.
        if ((getIntent().getBooleanExtra("requestEnableEmail", false) && !recipients.isEmpty())) {
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("EmailAlert", true).apply();
        } else if (recipients.isEmpty()) {
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("EmailAlert", false).apply();
        }
        // For a local camera, CameraSettings is opened with an extra naming the category to show,
        // and this screen finishes; a remote camera just finishes with its transition.
        if (!isRemoteCamera) {
            //scroll camera settings to email_preference category
            Intent settings = new Intent(getBaseContext(),CameraSettings.class);
            settings.putExtra("scroll_to_setting","email_preference");
            startActivity(settings);
            finish();
        } else {
            supportFinishAfterTransition();
        }
        super.onBackPressed();
    }


    public final void updateRecipientsView() {
        // Once the activity is finishing or binding is null this returns without effect, so a late
        // call never touches released views.
        if (!isFinishing() && binding !=null) {//if activity is not closing
            // An empty list hides the recycler as INVISIBLE, which keeps its layout space, and
            // removes the test button with GONE; a non-empty list reverses this and hides the
            // status text.
            if (recipients.isEmpty()) {
                ((MaterialTextView) binding.statusText).setText("No email recipients");
                ((MaterialTextView) binding.statusText).setVisibility(View.VISIBLE);
                ((RecyclerView) binding.recipientsList).setVisibility(View.INVISIBLE);
                ((MaterialButton) binding.emailTestBtn).setVisibility(View.GONE);
            } else {
                ((MaterialTextView) binding.statusText).setVisibility(View.GONE);
                ((RecyclerView) binding.recipientsList).setVisibility(View.VISIBLE);
                ((MaterialButton) binding.emailTestBtn).setVisibility(View.VISIBLE);
            }
            if (recipientsAdapter !=null) {
                recipientsAdapter.notifyDataChanged();
            }
        }
    }

    public final void loadRecipients() {
        // A task is submitted only while the executor still accepts work, so after onDestroy this
        // call does nothing instead of having its submission rejected.
        if (!this.executor.isShutdown() && !this.executor.isTerminated()) {
            executor.execute(new EmailRecipientsWorker(this,0));
        }
    }

    /**
     * Disables the test button, the add-person area and the list before handing the send to a
     * worker; sendTestEmail re-enables only the test button, and only when the limit is reached.
     */
    public final void startTestSend() {
        ((MaterialButton) binding.emailTestBtn).setEnabled(false);
        binding.addPersonLayout.setEnabled(false);
        ((RecyclerView) binding.recipientsList).setEnabled(false);
        executor.execute(new EmailRecipientsWorker(this,5));
    }

    public final void sendTestEmail() {
        // Calls one to three each send a request; the fourth and later calls only restore the
        // button, hide the progress bar and show a snackbar.
        if (testAlertCount >= 3) {
            //prevent spam; hard limit of only 3 test alerts per instance.
            ((MaterialButton) binding.emailTestBtn).setEnabled(true);
            ((LinearProgressIndicator) ((ActionHolder) binding.progressBar).second).hide();
            AppUtils2.showSnackbar("Too many test alerts sent. Please, test again later",this,(MaterialButton) binding.emailTestBtn);
        } else {
            //schedule a delayed task in 5 minutes
            handler.removeCallbacksAndMessages(null);
            // Because the handler was just cleared, repeated sends restart this wait instead of
            // stacking delayed workers.
            handler.postDelayed(new EmailRecipientsWorker(this,4), 300000L);

            // The count is raised before the request is built, so an attempt that throws below
            // still uses up one of the three.
            testAlertCount = (byte) (testAlertCount+1);
            try {
                // Uses the saved device_name preference and falls back to the build model when
                // none is stored.
                String deviceName = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("device_name",Build.MODEL);
                JSONObject data=new JSONObject();
                data.put("device_name",deviceName);
                ShutdownHolder request = new ShutdownHolder("email_2", data, new ActivityHolder(this));
                // A remote camera's id comes from the intent extra; otherwise this device's own id
                // is the target.
                RequestSender.send(request,isRemoteCamera ? getIntent().getStringExtra("cameraId") : AppUtils2.getDeviceId(
                        getApplicationContext()));

            } catch (Exception e) {
                // Failures such as a JSONException from put are logged and swallowed; the count is
                // not rolled back and the progress state is not reset here.
                ErrorLogger.log(e,e);
            }
        }
    }

    public static final int DEFAULT_FLAGS = 0;
}
