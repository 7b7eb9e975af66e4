/*
 * An Activity that lists the people who may access one camera and lets the user add or edit them.
 * onCreate binds each required view from its layout by hand and throws if any is missing. It reads
 * the camera name and remote flag from the Intent and attaches an adapter to the shared persons
 * list. onResume queues background work on a thread pool, and updateEmptyState refreshes the list
 * and its empty label. showPersonFragment opens one add/edit dialog at a time, and onBackPressed
 * guards unsaved edits in it. onDestroy shuts the pool down and nulls the held references.
 */
package com.velvetro.eye.trustcircle;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.velvetro.eye.R;
import com.velvetro.eye.settings.CameraSettings;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.ActionHolder;
import app.core.AlertDialogBuilder;
import app.core.AppUtils2;
import app.core.BaseActivity;
import app.core.CallbackHandler;
import app.core.CodeUtils;
import app.core.DialogActionListener;
import app.core.DialogClickHandler;
import app.core.SubscriptionDao;
import app.core.TrustCircleAdapter;
import app.core.TrustCircleAddPersonDialog;
import app.core.TrustCircleClickListener;
import app.core.TrustCircleScreen;
import app.core.TrustCircleSetupState;
import app.core.TrustCircleTask;
import app.core.ViewFinder;

//Trust circle is basically people you trust to access your camera
public class TrustCircleSetup extends BaseActivity implements TrustCircleScreen {

    public TrustCircleAdapter personAdapter;
    /**
     * This same list instance is handed to the adapter, so changes to it appear once
     * updateEmptyState notifies the adapter. It is null after onDestroy.
     */
    public ArrayList persons=new ArrayList<>();
    /**
     * Shut down and set to null in onDestroy, so work can only be queued between creation and
     * destruction.
     */
    public ExecutorService executor= Executors.newCachedThreadPool();
    public TrustCircleAddPersonDialog addPersonFragment;
    public ProgressDialog progressDialog;
    public String cameraName;
    /**
     * Reset to empty in onResume when a device id exists.
     */
    public String statusText="";
    public MaterialCheckBox firstCheckBox,secondCheckBox;
    public TextInputEditText nameInput,emailInput;
    public final static int FLAG_NONE =0;
    public final Object lock=new Object();
    public boolean remoteCamera=false;
    public SubscriptionDao binding;//contains {add_person, bottom_title, list, materialCardView, progressbar, status, view3}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate so it is in place before the window is
        // built.
        if (AppUtils2.isArcDevice(getApplicationContext())){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.trust_circle_setup_layout, null, false);//inflates trust_circle_setup_layout
        // missingId always holds the ID being looked up, so when the chain stops it names the
        // first view not found. For example, if add_person and bottom_title are found but list is
        // not, the exception names list.
        int missingId = R.id.add_person;
        SubscriptionDao inflated = null;
        LinearLayoutCompat addPerson = (LinearLayoutCompat) ViewFinder.findChildViewById(view,
                R.id.add_person);
        if (addPerson != null) {
            missingId = R.id.bottom_title;
            MaterialTextView bottomTitle = (MaterialTextView) ViewFinder.findChildViewById(view,
                    R.id.bottom_title);
            if (bottomTitle != null) {
                missingId = R.id.list;
                RecyclerView list = (RecyclerView) ViewFinder.findChildViewById(view,
                        R.id.list);
                if (list != null) {
                    missingId = R.id.materialCardView;
                    MaterialCardView cardView = (MaterialCardView) ViewFinder.findChildViewById(view,
                            R.id.materialCardView);
                    if (cardView != null) {
                        missingId = R.id.progressbar;
                        View progressView = ViewFinder.findChildViewById(view, R.id.progressbar);
                        if (progressView != null) {
                            // The progressbar view is assumed to be a LinearProgressIndicator, and
                            // a ClassCastException follows if it is not.
                            LinearProgressIndicator indicator = (LinearProgressIndicator) progressView;
                            ActionHolder progressBinding = new ActionHolder(indicator, indicator, 12);
                            missingId = R.id.status;
                            MaterialTextView status = (MaterialTextView) ViewFinder.findChildViewById(view,
                                    R.id.status);
                            if (status != null) {
                                missingId = R.id.view3;
                                View view3 = ViewFinder.findChildViewById(view, R.id.view3);
                                if (view3 != null) {
                                    inflated = new SubscriptionDao((ConstraintLayout) view, addPerson, bottomTitle, list,
                                            cardView, progressBinding, status, view3);
                                }
                            }
                        }
                    }
                }
            }
        }
        if (inflated == null) {//a required view is missing from the layout
            // The error message uses the resource name rather than the raw integer ID.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding=inflated;
        setContentView((View) binding.database);//set layout to trust_circle_setup_layout
        cameraName=getIntent().getStringExtra("cameraName");
        // Defaults to false when the caller passes no flag, which takes the local-camera path in
        // onBackPressed.
        remoteCamera=getIntent().getBooleanExtra("isRemoteCamera", false);
        if (getSupportActionBar()!=null){//hide and show back option in action Bar
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Html.fromHtml wraps the camera name in a bold span for the title.
            getSupportActionBar().setTitle(Html.fromHtml("<b>"+cameraName+"</b>"));//show the name of cam
            getSupportActionBar().setHomeActionContentDescription("Back");
        }
        progressDialog=new ProgressDialog(TrustCircleSetup.this,R.style.MyMaterialAlertDialogStyle);
        // The adapter gets this activity as well as the list.
        personAdapter =new TrustCircleAdapter(persons,TrustCircleSetup.this);
        ((RecyclerView) binding.updateHelper).setAdapter(personAdapter);
        ((RecyclerView) binding.updateHelper).setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ((RecyclerView) binding.updateHelper).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) binding.updateHelper).setHasFixedSize(true);
        ((View) binding.statusHelper).setOnClickListener(new TrustCircleClickListener(this, 0));
        ((MaterialTextView) binding.titleHelper).setText("Your trust circle is empty");
        // Only remote cameras get the sharing text; local cameras keep the text from the layout.
        if (remoteCamera){
            ((MaterialTextView) binding.entityHelper).setText(CodeUtils
                    .newBuilderWith("Share the camera '")
                    .append(cameraName)
                    .append("' with people you trust by adding their accounts to the trust circle.")
                    .toString());
        }
    }

    /**
     * Tells the adapter to redraw everything, then shows the empty label only when the list exists
     * and has no entries.
     */
    public void updateEmptyState() {
        if (isFinishing()) {//nothing to update while the screen is finishing
            return;
        }
        if (personAdapter != null) {
            personAdapter.notifyDataSetChanged();
        }
        // A null list falls to the else branch and hides the label. INVISIBLE keeps the label's
        // space in the layout.
        if (persons != null && persons.isEmpty()) {
                ((MaterialTextView) binding.titleHelper).setText("Your trust circle is empty");
                ((MaterialTextView) binding.titleHelper).setVisibility(View.VISIBLE);
        }else {
            ((MaterialTextView) binding.titleHelper).setVisibility(View.INVISIBLE);
        }
    }

    public void showDialog(String title, String message) {//show a warning alert
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        // Uppercasing with Locale.ENGLISH keeps the title the same whatever the device locale. A
        // null title throws here.
        builder.setTitle(title.toUpperCase(Locale.ENGLISH));
        builder.params.message = message;
        builder.setPositiveButton("OK",new DialogClickHandler(8));
        builder.create();
        builder.show();
    }

    public void showPersonFragment(TrustCirclePerson person) {
        synchronized (this){
            // A new dialog is made only when none is tracked or the tracked one is no longer
            // attached. The lock stops two threads from passing this check together.
            if (addPersonFragment==null || !addPersonFragment.isAdded()) {
                boolean editMode;
                // A null person means add mode and a non-null one means edit mode. Both the mode
                // and the person go into the dialog's state.
                if (person!=null){//editing an existing person
                    editMode=true;
                }else {
                    editMode=false;
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                addPersonFragment = new TrustCircleAddPersonDialog(new TrustCircleSetupState(this,editMode,person));
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // Adding to android.R.id.content lays the dialog over the whole activity content.
                fragmentTransaction.add(android.R.id.content, addPersonFragment, null);
                if (!fragmentTransaction.isAddToBackStackAllowed()) {
                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                }
                fragmentTransaction.addToBackStack(null);
                // commitAllowingStateLoss still commits after the activity state is saved, where
                // commit() would throw.
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the dialog is attached, back closes the dialog instead of leaving the screen.
        if (addPersonFragment!=null && addPersonFragment.isAdded()){
            TextInputEditText nameText=addPersonFragment.requireActivity().findViewById(R.id.name_et);
            TextInputEditText emailText=addPersonFragment.requireActivity().findViewById(R.id.email_et);
            // The text fields are compared with the dialog's stored name and email. Equal values
            // dismiss at once, and any change asks for confirmation. requireNonNull throws if a
            // field returns null text.
            if (addPersonFragment.name.equals(Objects.requireNonNull(nameText.getText()).toString()) && addPersonFragment.email.equals((Objects.requireNonNull(emailText.getText())).toString())){
                addPersonFragment.dismissAllowingStateLoss();
            }else {
                AlertDialogBuilder builder = new AlertDialogBuilder(addPersonFragment.requireActivity());
                builder.setTitle("CLOSE WITHOUT SAVING");
                builder.params.message = "Are you sure you want to exit without saving?";
                // EXIT is handled by DialogActionListener, which receives the dialog; CANCEL
                // leaves everything open.
                builder.setPositiveButton("EXIT",new DialogActionListener(addPersonFragment, 7));
                builder.setNegativeButton("CANCEL",new DialogClickHandler(6));
                builder.create();
                builder.show();
            }
        }else {
            // A local camera reopens camera settings scrolled to the live preference and finishes
            // this screen; a remote camera simply finishes after its transition.
            if (!remoteCamera) {
                Intent mainIntent = new Intent(this.getBaseContext(), CameraSettings.class);//go back to camera settings screen
                mainIntent.putExtra("scroll_to_setting", "live_preference");
                this.startActivity(mainIntent);
                this.finish();//destroys this screen
            }else {
                supportFinishAfterTransition();
            }
            // The default back handling also runs after either branch.
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button takes the same path as back. true is returned for every item, so no menu
        // item is passed further.
        if (item.getItemId()== android.R.id.home){//if back action is clicked
            this.onBackPressed();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no device id, a CallbackHandler is run through executeIfRunning. Otherwise a
        // TrustCircleTask is queued and statusText is cleared. Neither task is queued once the
        // pool is shut down.
        if (AppUtils2.getDeviceId(getApplicationContext())==null){
            if (executor.isShutdown()) {
                return;
            }
            AppUtils2.executeIfRunning(executor, new CallbackHandler(this,19));
        }else {
            if (!executor.isShutdown() && !executor.isTerminated()) {//code stops working if this is not satisfied
                executor.execute(new TrustCircleTask(this, 0));
            }
            statusText="";
        }
    }

    @Override
    public void onDestroy(){
        if (executor!=null && !executor.isShutdown()){//shutdown executor
            // shutdownNow interrupts tasks still running.
            executor.shutdownNow();
            executor=null;
        }
        if (persons!=null){//free up memory
            // Clearing also empties the adapter's view of the list, since both share the instance.
            persons.clear();
            persons=null;
        }
        if (addPersonFragment!=null){
            addPersonFragment.dismissAllowingStateLoss();
            addPersonFragment=null;
        }
        if (progressDialog!=null){
            progressDialog.setOnShowListener(null);//clean up listener to prevent leaks
            // The dialog is dismissed and then cancelled before its reference is dropped.
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog=null;//free up memory
        }
        // Cleared so the destroyed activity does not keep holding these views or the binding.
        firstCheckBox=null;
        secondCheckBox=null;
        nameInput=null;
        emailInput=null;
        personAdapter=null;
        binding=null;
        super.onDestroy();
    }
}
