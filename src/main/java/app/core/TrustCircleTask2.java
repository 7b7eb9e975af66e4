/*
 * Runnable holding one of three Circle of Trust steps, chosen by the constructor used. Kind 1
 * checks the email typed on the setup screen and passes it to a Firebase sign-in-method lookup.
 * Kind 0 sends a person's email, name and privilege to the server as an "add". Kind 2 applies the
 * result to the screen's person list and shows a confirmation, and screen updates from kinds 0 and
 * 1 are posted through runOnUiThread.
 */
package app.core;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.Html;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.trustcircle.TrustCircleDatabase;
import com.velvetro.eye.trustcircle.TrustCirclePerson;
import com.velvetro.eye.trustcircle.TrustCircleSetup;

import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrustCircleTask2 implements Runnable {
    public final int kind;
    public final Object owner;
    /**
     * Holds the dialog for kind 1 and the invited person for kinds 0 and 2.
     */
    public final Object extra;
    /**
     * True when an account is being added and false when one is edited, so kind 2 appends on true
     * and replaces on false.
     */
    public final boolean isUpdate;
    public final TrustCirclePerson person;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                TrustCircleSetup setup = (TrustCircleSetup) this.owner;
                TrustCirclePerson invited = (TrustCirclePerson) this.extra;
                try {
                    JSONObject object = new JSONObject();
                    object.put("email", this.person.email);
                    object.put("name", this.person.name);
                    object.put("privilege", this.person.privilege);
                    String requestId = TrustCircleClient.requestId;
                    // The target is the intent's "cameraId" extra for a remote camera, otherwise
                    // this device's id. The reply goes to TrustCircleInviteCallback with the same
                    // person, flag and invited entry.
                    Repository.client.updateTrustCircle(setup.remoteCamera
                            ? setup.getIntent().getStringExtra("cameraId")
                            : AppUtils2.getDeviceId(setup.getApplicationContext()), object,
                            "add", new TrustCircleInviteCallback(setup, this.person, this.isUpdate, invited));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // When the JSON cannot be built nothing is sent, and the screen is told by
                    // posting TrustCircleTask built with 1.
                    setup.runOnUiThread(new TrustCircleTask(setup, 1));
                }
                return;
            }
            case 1: {
                TrustCircleSetup setup = (TrustCircleSetup) this.owner;
                DialogInterface dialog = (DialogInterface) this.extra;
                // Each outcome posts TrustCircleDialogAction with a code: 0 for no network, 1 for
                // an email already in the stored circle, 2 for an email matching setup.statusText
                // and 3 for any exception.
                if (!AppUtils2.isNetworkAvailable()) {
                    setup.runOnUiThread(new TrustCircleDialogAction(setup, dialog, 0));
                } else {
                    try {
                        String email = setup.emailInput.getText().toString().trim();
                        // isUpdate is true for a new account (see kind 2), so only a new account is
                        // checked against the stored circle; an edited one keeps its email.
                        if (this.isUpdate && TrustCircleDatabase.getInstance(setup.getApplicationContext()).getTrustCircleDao()
                                .findByEmail(email) != null) {
                            setup.runOnUiThread(new TrustCircleDialogAction(setup, dialog, 1));
                        } else if (setup.statusText.equalsIgnoreCase(setup.emailInput.getText().toString().trim())) {
                            setup.runOnUiThread(new TrustCircleDialogAction(setup, dialog, 2));
                        } else {
                            FirebaseAuth auth = FirebaseAuth.getInstance();
                            Editable text = setup.emailInput.getText();
                            Objects.requireNonNull(text);
                            // Firebase gets the trimmed email lowercased in the English locale,
                            // while the database lookup and EmailCheckCallback get it trimmed
                            // only. The callback runs on setup.executor.
                            auth.fetchSignInMethodsForEmail(text.toString().trim().toLowerCase(Locale.ENGLISH))
                                    .addOnCompleteListener(setup.executor,
                                    new EmailCheckCallback(setup, dialog, email, this.isUpdate, this.person));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                        setup.runOnUiThread(new TrustCircleDialogAction(setup, dialog, 3));
                    }
                }
                return;
            }
            default: {
                TrustCircleInviteCallback callback = (TrustCircleInviteCallback) this.owner;
                TrustCirclePerson invited = (TrustCirclePerson) this.extra;
                // A finishing activity skips the whole update, including the dialog and hiding the
                // progress indicator.
                if (!callback.activity.isFinishing()) {
                    if (!this.isUpdate) {
                        TrustCircleSetup setup = callback.activity;
                        // index counts the entries visited, so the entry with the matching email,
                        // compared ignoring case, is removed and the new one takes its place. For
                        // example, persons [a, b, c] with b matching gives index 1 and ends as [a,
                        // invited, c].
                        Iterator iterator = setup.persons.iterator();
                        int index = -1;
                        while (iterator.hasNext()) {
                            index++;
                            if (((TrustCirclePerson) iterator.next()).email.equalsIgnoreCase(this.person.email)) {
                                iterator.remove();
                                break;
                            }
                        }
                        setup.persons.add(index, invited);
                        setup.updateEmptyState();
                        // Html.fromHtml(...).toString() keeps only the text, so the dialog title
                        // reads "Account Updated" without bold styling.
                        setup.showDialog(Html.fromHtml("<b>Account Updated</b>").toString(),
                                Html.fromHtml("Account successfully updated").toString());
                    } else {
                        TrustCircleSetup setup = callback.activity;
                        // A new account goes to the end of the list.
                        setup.persons.add(invited);
                        setup.updateEmptyState();
                        setup.showDialog(Html.fromHtml("<b>Account Added</b>").toString(),
                                Html.fromHtml(CodeUtils.newBuilderWith("An account with the email address: <b>").append(invited.email)
                                .append("</b> was invited to the Circle of Trust").toString()).toString());
                    }
                    ((LinearProgressIndicator) ((ActionHolder) callback.activity.binding.detailsHelper).second).hide();
                }
                return;
            }
        }
    }

    /**
     * Builds kind 1, the email check, and the parameter order tells the three constructors apart.
     */
    public TrustCircleTask2(DialogInterface extra, TrustCirclePerson person, TrustCircleSetup owner, boolean isUpdate) {
        this.kind = 1;
        this.owner = owner;
        this.extra = extra;
        this.isUpdate = isUpdate;
        this.person = person;
    }

    /**
     * Builds kind 0, the server "add" request.
     */
    public TrustCircleTask2(TrustCircleSetup owner, TrustCirclePerson person, boolean isUpdate, TrustCirclePerson extra) {
        this.kind = 0;
        this.owner = owner;
        this.person = person;
        this.isUpdate = isUpdate;
        this.extra = extra;
    }

    /**
     * Builds kind 2, which applies the server result to the person list.
     */
    public TrustCircleTask2(TrustCircleInviteCallback owner, boolean isUpdate, TrustCirclePerson person, TrustCirclePerson extra) {
        this.kind = 2;
        this.owner = owner;
        this.isUpdate = isUpdate;
        this.person = person;
        this.extra = extra;
    }
}
