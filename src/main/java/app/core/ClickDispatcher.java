/*
 * One click listener whose kind picks the handler and the type that target is cast to, so each
 * kind must be paired with a target of the matching type or onClick throws ClassCastException.
 * Kinds 0 and 2 rewrite the player's track selection from a TrackSelectionAdapter, and kind 1
 * routes a settings row to a submenu. Kinds 3 to 5 validate the sign-in, sign-up and
 * password-reset forms and submit them through the activity's auth object. Kind 6 returns to
 * sign-in, kinds 7 to 11 go back from gallery and moments screens, and any other kind toggles an
 * alarm sound preview. Asynchronous results go to separate callback objects that are built with
 * the activity.
 */
package app.core;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.R;
import com.velvetro.eye.authentication.EmailSignInActivity;
import com.velvetro.eye.authentication.EmailSignUpActivity;
import com.velvetro.eye.authentication.ResetPasswordActivity;
import com.velvetro.eye.authentication.ResetPasswordLinkSentActivity;
import com.velvetro.eye.cloud_gallery.RemoteGalleryActivity;
import com.velvetro.eye.cloud_gallery.ShowRemoteVideoListActivity;
import com.velvetro.eye.local_gallery.LocalGalleryActivity;
import com.velvetro.eye.local_gallery.ShowLocalVideoListActivity;
import com.velvetro.eye.moments.MomentsActivity;
import com.velvetro.eye.settings.MyAudioPreference;

public final class ClickDispatcher
implements View.OnClickListener {
    /**
     * Picks the branch in onClick; the cast in each case shows the target type that kind expects.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                TrackSelectionAdapter trackSelectionAdapter = (TrackSelectionAdapter) this.target;
                Player player = trackSelectionAdapter.host.player;
                if (player != null) {
                    // The player must be a SimpleExoPlayer.
                    TrackSelection current = ((SimpleExoPlayer) player).getSelection();
                    Player samePlayer = trackSelectionAdapter.host.player;
                    // The builder starts from the current selection, and type 1 is set and enabled
                    // before the result replaces the selection on the player.
                    TrackSelectionBuilder builder = new TrackSelectionBuilder(current);
                    builder.setType(1);
                    builder.enableType(1);
                    TrackSelection updated = new TrackSelection(builder);
                    ((SimpleExoPlayer) samePlayer).setSelection(updated);
                    ClickTarget host = trackSelectionAdapter.host;
                    SettingsListAdapter settingsAdapter = host.settingsAdapter;
                    String autoLabel = host.getResources().getString(R.string.exo_track_selection_auto);
                    // Slot 1 of the settings adapter's subtitles gets the auto label, so the
                    // settings list matches the new selection before the dialog closes.
                    settingsAdapter.subtitles[1] = autoLabel;
                    trackSelectionAdapter.host.dialog.dismiss();
                }
                return;
            }
            case 1: {
                CameraItemViewHolder holder = (CameraItemViewHolder) this.target;
                ClickTarget host = holder.adapter;
                // position stays -1 unless the holder is bound, its parent is a RecyclerView with
                // an adapter, and the holder reports a position for that same adapter.
                RecyclerView.Adapter boundAdapter = holder.getBindingAdapter();
                int position = -1;
                if (boundAdapter != null) {
                    RecyclerView owner = holder.itemView.getParent() instanceof RecyclerView ? (RecyclerView) holder.itemView.getParent() : null;
                    if (owner != null) {
                        RecyclerView.Adapter adapter = owner.getAdapter();
                        if (adapter != null) {
                            int adapterPosition = holder.getAbsoluteAdapterPosition();
                            if (adapterPosition != -1 && holder.getBindingAdapter() == adapter) {
                                position = adapterPosition;
                            }
                        }
                    }
                }
                // Row 0 opens the first submenu and row 1 the second; any other position,
                // including -1, closes the dialog.
                if (position == 0) {
                    host.showSubmenu(host.firstSubmenuAdapter);
                } else if (position == 1) {
                    host.showSubmenu(host.secondSubmenuAdapter);
                } else {
                    host.dialog.dismiss();
                }
                return;
            }
            case 2: {
                TrackSelectionAdapter trackSelectionAdapter = (TrackSelectionAdapter) this.target;
                Player player = trackSelectionAdapter.host.player;
                if (player != null) {
                    TrackSelection current = ((SimpleExoPlayer) player).getSelection();
                    Player samePlayer = trackSelectionAdapter.host.player;
                    TrackSelectionBuilder trackSelectionBuilder = new TrackSelectionBuilder(current);
                    // Unlike kind 0, this sets type 3 and mode -3 without calling enableType, and
                    // it leaves the settings subtitles as they are.
                    trackSelectionBuilder.setType(3);
                    trackSelectionBuilder.mode = -3;
                    TrackSelection updated = new TrackSelection(trackSelectionBuilder);
                    ((SimpleExoPlayer) samePlayer).setSelection(updated);
                    trackSelectionAdapter.host.dialog.dismiss();
                }
                return;
            }
            case 3: {
                EmailSignInActivity activity = (EmailSignInActivity) this.target;
                // The loading bar check and the call to show it happen under the activity lock, so
                // a click that arrives while a request is running sees the bar and is ignored.
                synchronized (activity) {
                    View progress = activity.loadingBar;
                    if (progress == null || !progress.isShown()) {
                        // Email and password are trimmed into char arrays; copyValueOf turns them
                        // back into strings for validation and for the auth call.
                        char[] email = AppUtils2.getNormalizedText(activity.emailField).toCharArray();
                        char[] password = activity.passwordField.getText().toString().trim().toCharArray();
                        // Checks run in this order: empty email, then an email of at least 5
                        // characters in a valid format, then a password of at least 8. For
                        // example, "a@b" has 3 characters and is reported as an invalid email
                        // address.
                        if (email.length == 0) {
                            activity.showSnackbar("Please type your email address", false);
                        } else if (email.length >= 5 && AppUtils2.isValidEmail(String.copyValueOf(email))) {
                            if (password.length < 8) {
                                activity.showSnackbar("Incorrect email or password", false);
                            } else if (activity.isNavigating) {
                                activity.showSnackbar("Email is not registered - Sign Up", false);
                            } else {
                                activity.loadingBar.show();
                                // The completion result goes to CallbackHandler kind 4 along with
                                // the activity.
                                activity.auth.signInWithEmailAndPassword(String.copyValueOf(email), String.copyValueOf(password))
                                        .addOnCompleteListener(new CallbackHandler(activity, 4));
                            }
                        } else {
                            activity.showSnackbar("Invalid email address", false);
                        }
                    }
                }
                return;
            }
            case 4: {
                EmailSignUpActivity activity = (EmailSignUpActivity) this.target;
                View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {
                    ((InputMethodManager) activity.getApplicationContext().getSystemService("input_method"))
                            .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                // The form is disabled before validation. Every rejecting branch calls
                // enableInputs, and a new branch must do the same.
                activity.loadingBar.show();
                activity.emailField.setEnabled(false);
                activity.nameField.setEnabled(false);
                activity.passwordField.setEnabled(false);
                activity.signUpButton.setEnabled(false);
                activity.signInLink.setEnabled(false);
                String email = AppUtils2.getNormalizedText(activity.emailField);
                String password = activity.passwordField.getText().toString().trim();
                String name = activity.nameField.getText().toString().trim();
                if (email.length() == 0) {
                    activity.enableInputs();
                    activity.showSnackbar("Please type your email address");
                } else if (email.length() >= 10 && AppUtils2.isValidEmail(email)) {
                    if (password.length() == 0) {
                        activity.enableInputs();
                        activity.showSnackbar("Please type in a password");
                    } else if (password.length() < 8) {
                        activity.enableInputs();
                        activity.showSnackbar("The password is too weak");
                    } else if (name.length() < 3) {
                        activity.enableInputs();
                        activity.showSnackbar("Please type your name");
                    } else if (activity.busy) {
                        activity.enableInputs();
                        activity.showSnackbar("Email already exists. Please Sign In");
                    } else {
                        // Only this branch leaves the form disabled. Passing the activity as the
                        // first argument ties the listener to its lifecycle, and the callback
                        // receives the trimmed name.
                        activity.auth.createUserWithEmailAndPassword(email, password)
                                .addOnCompleteListener(activity, new CallbackDispatcher(2, activity, name));
                    }
                } else {
                    activity.enableInputs();
                    activity.showSnackbar("Invalid email address");
                }
                return;
            }
            case 5: {
                ResetPasswordActivity activity = (ResetPasswordActivity) this.target;
                synchronized (activity) {
                    // requestInProgress is set before validation. It is cleared when the email is
                    // empty or invalid and when starting the request throws.
                    if (!activity.requestInProgress) {
                        activity.requestInProgress = true;
                        String email = activity.emailInput.getText().toString().trim();
                        if (email.isEmpty()) {
                            activity.showError(activity.getResources()
                                    .getString(R.string.type_your_email));
                            activity.requestInProgress = false;
                        } else if (!AppUtils2.isValidEmail(email)) {
                            activity.showError(activity.getResources()
                                    .getString(R.string.invalid_email));
                            activity.requestInProgress = false;
                        } else {
                            // A link for the same address sent less than a minute ago is not sent again.
                            if (activity.getSharedPreferences("DataStorage", 0).getString("reset_pass_last_email", "")
                                    .equalsIgnoreCase(email)) {
                                long lastSent = activity.getSharedPreferences("DataStorage", 0)
                                        .getLong("reset_pass_last_sent_time", 0L);
                                // Elapsed seconds come from integer division. For example, 59,999
                                // ms gives 59 and the link screen is shown without sending, while
                                // 60,000 ms gives 60 and a new request goes out. The address match
                                // ignores case, and a stored time that is missing reads as 0, so
                                // the elapsed time is large and the request goes out.
                                if ((System.currentTimeMillis() - lastSent) / 1000L < 60L) {
                                    activity.showLinkSent(email, true);
                                    return;
                                }
                            }
                            try {
                                activity.showProgress();
                                // The sign-in methods for the address are fetched first, and
                                // ResetPasswordCallback gets the email together with that result.
                                activity.auth.fetchSignInMethodsForEmail(email)
                                        .addOnCompleteListener(new ResetPasswordCallback(activity, email));
                            }
                            catch (Exception exception) {
                                exception.printStackTrace();
                                activity.requestInProgress = false;
                                FirebaseCrashlytics.getInstance().recordException(exception);
                                activity.showError("Error... Try again later!");
                            }
                        }
                    }
                }
                return;
            }
            case 6: {
                ResetPasswordLinkSentActivity activity = (ResetPasswordLinkSentActivity) this.target;
                // The address is passed back as the "email" extra, and this screen finishes after
                // the sign-in screen is started.
                Intent intent = new Intent(activity.getBaseContext(), EmailSignInActivity.class);
                intent.putExtra("email", activity.email);
                activity.startActivity(intent);
                activity.supportFinishAfterTransition();
                return;
            }
            case 7: {
                ((RemoteGalleryActivity) this.target).navigateBack(false);
                return;
            }
            case 8: {
                ((ShowRemoteVideoListActivity) this.target).onBackPressed();
                return;
            }
            case 9: {
                ((LocalGalleryActivity) this.target).onBackPressed();
                return;
            }
            case 10: {
                ((ShowLocalVideoListActivity) this.target).onBackPressed();
                return;
            }
            case 11: {
                ((MomentsActivity) this.target).onBackPressed();
                return;
            }
            default: {
                MyAudioPreference preference = (MyAudioPreference) this.target;
                // With no handler the click does nothing, so no preview starts before the handler
                // exists.
                Handler handler = preference.handler;
                if (handler != null) {
                    // Both branches clear every pending message on the handler first, so a delayed
                    // task left from an earlier preview cannot act on this one.
                    if (preference.playing) {
                        handler.removeCallbacksAndMessages(null);
                        preference.stopPlayback();
                    } else {
                        handler.removeCallbacksAndMessages(null);
                        preference.playing = true;
                        String sound = AppUtils2.getAlarmSoundName(preference.getContext());
                        // Preview length in milliseconds for each sound.
                        int duration = sound.endsWith("1") ? 1150
                                : sound.endsWith("2") ? 1600 : sound.endsWith("3") ? 1000 : sound.endsWith("4") ? 1500 : 1200;
                        // The raw resource is found by the sound name within this package. A
                        // completion listener and a task delayed by the chosen length are both
                        // registered, so either the end of the file or the timeout can act on the
                        // preview.
                        Context context = preference.getContext();
                        (preference.mediaPlayer = MediaPlayer.create(context,
                                context.getResources().getIdentifier(sound, "raw", context.getPackageName()))).setLooping(false);
                        preference.mediaPlayer.start();
                        preference.playButton.setImageResource(R.drawable.ic_baseline_square);
                        preference.mediaPlayer.setOnCompletionListener(new PreviewCompletionListener(preference, 2));
                        preference.handler.postDelayed(new DelayedTask(preference, 2), duration);
                    }
                }
                return;
            }
        }
    }

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
