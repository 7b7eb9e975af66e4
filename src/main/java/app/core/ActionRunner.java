/*
 * Runs one of many small deferred actions, chosen by an integer kind, on a single target object
 * whose type depends on that kind. Each instance is built once with the kind and the target, then
 * handed to whatever executes a Runnable, such as a handler, an executor or the UI thread. Every
 * branch casts target to its own type, so a mismatched pair fails with ClassCastException only
 * when run. The branches cover activity recreation, state resets, sign-out cleanup, dialog
 * progress steps and screen redirects, and two longer ones live in private helpers that read the
 * same target.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.velvetro.eye.AppIntroActivity;
import com.velvetro.eye.MainActivity;
import com.velvetro.eye.R;
import com.velvetro.eye.authentication.EmailSignInActivity;
import com.velvetro.eye.authentication.LoginActivity;
import com.velvetro.eye.billing.database.BillingDatabase;
import com.velvetro.eye.cloud_events.CloudEventsDatabase;
import com.velvetro.eye.stream.SignalingService;
import com.velvetro.eye.trustcircle.TrustCircleDatabase;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class ActionRunner implements Runnable {

    /**
     * Selects the branch in run. Values 0 through 28 have their own case, and any other value,
     * including negatives, falls to the default branch.
     */
    public final int type;
    /**
     * Object the chosen branch acts on. It is cast per kind and never checked, so it must match
     * the type that kind expects.
     */
    public final Object target;

    @Override
    public final void run() {
        switch (type) {
            case 0 -> {
                Activity activity = (Activity) target;
                // A finishing activity is left alone, so a screen already being torn down is not
                // restarted.
                if (activity.isFinishing()) break;

                boolean recreated = true;
                // From API 28 the platform recreate is used directly. Older versions first try a
                // reflective relaunch and fall back to recreate when it cannot be set up.
                if (Build.VERSION.SDK_INT >= 28) {
                    activity.recreate();
                } else {
                    boolean v8 = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27;
                    // The reflective path needs the dispatch method on API 26/27 and at least one
                    // of the two cached fields on any version. Otherwise recreated becomes false
                    // and plain recreate runs below.
                    if ((!v8 || ReflectionCache.dispatchMethod != null)
                            && (ReflectionCache.primaryField != null || ReflectionCache.fallbackField != null)) {
                        try {
                            // Reading the token or the manager reflectively can throw or yield
                            // null. Either case clears recreated, so the plain recreate fallback
                            // still runs.
                            Object token = ReflectionCache.tokenField.get(activity);
                            if (token != null) {
                                Object mgr = ReflectionCache.managerField.get(activity);
                                if (mgr != null) {
                                    Application app = activity.getApplication();
                                    RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                    // The callbacks are registered on the application before the
                                    // relaunch, and the task carrying the token is queued on the
                                    // main handler, so it runs only after this method returns.
                                    app.registerActivityLifecycleCallbacks(callbacks);
                                    Handler handler = ReflectionCache.mainHandler;
                                    handler.post(new DelayedRunnable(callbacks, token, 1));
                                    try {
                                        // API 26/27 relaunch through the cached reflective method
                                        if (v8) {
                                            Method method = ReflectionCache.dispatchMethod;
                                            method.invoke(mgr, token, null, null, 0, false, null, null, false, false);
                                        } else {
                                            activity.recreate();
                                        }
                                    } catch (Throwable e) {
                                        // On failure, the same application-and-callbacks task is
                                        // still queued before rethrowing. The rethrow reaches the
                                        // outer catch, which clears recreated and triggers plain
                                        // recreate.
                                        ReflectionCache.mainHandler.post(new DelayedRunnable(app, callbacks, 2));
                                        throw e;
                                    }
                                    // The success path queues the same follow-up, behind the token
                                    // task posted earlier.
                                    handler.post(new DelayedRunnable(app, callbacks, 2));
                                } else {
                                    recreated = false;
                                }
                            } else {
                                recreated = false;
                            }
                        } catch (Throwable ignored) {
                            recreated = false;
                        }
                    } else {
                        recreated = false;
                    }
                }
                // Reached on every pre-28 failure path, so the activity is recreated one way or
                // the other.
                if (!recreated) activity.recreate();
            }
            case 1 -> {
                ScanHolder item = (ScanHolder) target;
                // Locks the holder first and then its flag array, always in this order. Every flag
                // is reset to false, and changed is set so readers know the array was rewritten.
                synchronized (item) {
                    item.ready = false;
                    BoolArrayHolder flags = item.flags;
                    synchronized (flags) {
                        Arrays.fill(flags.values, false);
                        flags.changed = true;
                    }
                }
            }
            case 2 -> { } // AppIntro's own step: the library is not served and the app's intro does not use it
            case 3 -> {
                ChildHolder holder = (ChildHolder) target;
                ListenerSource source = holder.source;
                ClickCallback callback = new ClickCallback(holder, 5);
                ((Observable2) source).subscribe(callback);
            }
            case 4 -> {
                RefreshHolder item = (RefreshHolder) target;
                int gameMode = ConnectivityReceiver.DEFAULT_KIND;
                item.refresh();
            }
            case 5 -> {
                ActivityHost activity = (ActivityHost) target;
                LoadRequest request;
                // The event is created first and kept in request, so the same object is sent with
                // code 1028 and also wrapped in the kind-2 runnable. Only then does the launcher
                // start.
                activity.sendEvent(request = activity.createEventTime(), 1028, new ScanRunnable(request, 2));
                activity.launcher.start();
            }
            case 6 -> {
                Subscription user = (Subscription) target;
                // Closing happens once: after closed is set, later runs return at once, so the
                // handle is unregistered and the owner's collection shrinks only once.
                if (user.closed) {
                    break;
                }
                Handle handle = user.handle;
                // A null handle skips unregistering, but the subscription is still removed from
                // its owner and marked closed.
                if (handle != null) {
                    handle.unregister(user.key);
                }
                user.owner.subscriptions.remove(user);
                user.closed = true;
            }
            case 7 -> ((Worker2) target).process(null);
            case 8 -> {
                CounterHolder counter = (CounterHolder) target;
                // Decrements under the lock. Example: count 2 becomes 1 and nothing happens. The
                // next run gives 0 and calls complete. A third run, if finished is still false,
                // gives -1 and stores an IllegalStateException as the failure instead of
                // completing again.
                synchronized (counter.lock) {
                    if (!counter.finished) {
                        long remaining = --counter.count;
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                IllegalStateException fail = new IllegalStateException();
                                // Taking the same lock again does not block, because Java monitors
                                // are reentrant.
                                synchronized (counter.lock) {
                                    counter.failure = fail;
                                }
                            } else {
                                counter.complete();
                            }
                        }
                    }
                }
            }
            case 9 -> {
                PollHolder item2 = (PollHolder) target;
                int i = PollHolder.LIMIT;
                item2.update(false);
            }
            case 10 -> {
                ClickTarget item = (ClickTarget) target;
                float[] values = ClickTarget.DEFAULT_VALUES;
                item.performClick();
            }
            case 11 -> {
                SurfaceHolder item = (SurfaceHolder) target;
                Surface surface = item.surface;
                if (surface != null) {
                    // Listeners are detached from the surface before the texture and the surface
                    // are released, so none is left pointing at a released surface. They are
                    // touched only when a surface exists.
                    for (Listener listener : item.listeners) {
                        listener.callback.setSurface(null);
                    }
                }
                SurfaceTexture texture = item.texture;
                if (texture != null) {
                    texture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                // Clearing both fields makes a second run do nothing, since both null checks then
                // fail.
                item.texture = null;
                item.surface = null;
            }
            // The returned task is not kept; the call only starts the ID fetch.
            case 12 -> ((FirebaseInstallations) target).getId();
            case 13 -> persistQueue();
            case 14 -> {
                IntentHolder h = (IntentHolder) target;
                String k = h.intent.getAction();
                // The listener always receives null here, whatever the intent's action is.
                h.listener.onResult(null);
            }
            case 15 -> AppStartTrace.logAppStartTrace((AppStartTrace) target);
            case 16 -> {
                RedirectHolder item = (RedirectHolder) target;
                if (!item.activity.isFinishing()) {
                    Intent intent = new Intent(item.activity.getBaseContext(), MainActivity.class);
                    // Opens the main screen with the drawer closed and finishes this one, so Back
                    // does not return to it. This is skipped if the activity is already finishing.
                    intent.putExtra("open_drawer", false);
                    item.activity.startActivity(intent);
                    item.activity.finish();
                }
            }
            case 17 -> {
                AppIntroActivity item = (AppIntroActivity) target;
                int i = AppIntroActivity.introState;
                // Moves from the intro to login and finishes the intro with its exit transition,
                // so the intro leaves the back stack.
                item.startActivity(new Intent(item.getBaseContext(), LoginActivity.class));
                item.supportFinishAfterTransition();
            }
            case 18 -> {
                SignOutHolder item = (SignOutHolder) target;
                if (!item.activity.isFinishing()) {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(item.activity);
                    alertDialogBuilder.setTitle("SIGNED OUT");
                    AlertParams alertParams = alertDialogBuilder.params;
                    alertParams.message = "You have been Kicked by an Account administrator. Please sign in again.";
                    int attrId = android.R.drawable.stat_sys_warning;
                    alertParams.iconId = attrId;
                    // Not cancelable, so Back and outside taps do not close the dialog. The
                    // dismiss listener is built from the same holder.
                    alertParams.cancelable = false;
                    alertParams.onDismissListener = new OnClickAction(item, 0);
                    alertDialogBuilder.setPositiveButton("GOT IT", new ButtonListener(15));
                    alertDialogBuilder.show();
                }
            }
            case 19 -> {
                ActivityLifecycleListener listener = (ActivityLifecycleListener) target;
                try {
                    // Force stop the SignalingService
                    int state = SignalingService.connectionState;
                    // Cleanup order: stop the signaling service and FCM auto-init, sign out of
                    // Google, drop the FCM token and installation, sign out of Firebase, then
                    // clear local databases and stored login state. Any exception in this outer
                    // block skips the remaining steps and the listener call, and is passed to
                    // ErrorLogger.
                    com.velvetro.eye.Application.instance.stopService(new Intent(com.velvetro.eye.Application.instance, SignalingService.class));

                    // Disable FCM
                    if (FirebaseMessaging.getInstance().isAutoInitEnabled())
                        FirebaseMessaging.getInstance().setAutoInitEnabled(false);


                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
                    GoogleSignInClient googleClient = GoogleSignIn.getClient(com.velvetro.eye.Application.instance, gso);
                    try {
                        // Google sign-out has its own catch, so a failure there is reported to
                        // Crashlytics without stopping the steps after it.
                        googleClient.signOut();
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    FirebaseMessaging.getInstance().deleteToken();
                    FirebaseInstallations.getInstance().delete();

                    FirebaseAuth.getInstance().signOut();

                    // Clear billing cache
                    BillingDatabase.getInstance(com.velvetro.eye.Application.instance).subscriptionDao().clearSubscriptions();



                    // Clear TrustCircle db
                    TrustCircleDatabase.getInstance(com.velvetro.eye.Application.instance).getTrustCircleDao().deleteAll();

                    // Clear cloudEvents db
                    CloudEventsDatabase.clearCloudCaches();

                    // Clear login storage
                    com.velvetro.eye.Application.instance.getSharedPreferences("DataStorage", Context.MODE_PRIVATE)
                            .edit().putInt("login_method", -1).apply();
                    // Each preference write uses its own editor applied asynchronously. Together,
                    // login_method -1, an empty billing_status and isSignedIn false mark the
                    // stored state as signed out.
                    com.velvetro.eye.Application.instance.getSharedPreferences("DataStorage", Context.MODE_PRIVATE)
                            .edit().putString("billing_status", "").apply();
                    com.velvetro.eye.Application.instance.getSharedPreferences("DataStorage", Context.MODE_PRIVATE)
                            .edit().putBoolean("isSignedIn", false).apply();

                    // The listener is told only after every earlier step finished without an
                    // exception.
                    if (listener != null) {
                        listener.onSignedOut();
                    }

                } catch (Exception e) {
                    ErrorLogger.log(e, e);
                }
            }
            case 20 -> {
                AboutItemHolder item = (AboutItemHolder) target;
                try {
                    // Sleeps 100 ms on whichever thread runs this before reading the subscription
                    // state. An interrupt is only printed, and the read still happens.
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String plan = BillingUtils.hasValidLocalSubscription() ? "Premium" : "Free";
                // The plan label is posted to the main looper with kind 23, so the holder receives
                // it on the UI thread.
                new Handler(Looper.getMainLooper()).post(new ResultHandler2(23, item, plan));
            }
            case 21 -> {
                ShutdownHolder h = (ShutdownHolder) target;
                try {
                    // Cancel all API calls with this tag
                    HttpClientProvider.cancelCallsByTag(h.client, h.tag);
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                } finally {
                    // Shutdown sits in finally, so the executor stops even if cancelling threw.
                    // Only NullPointerException is caught; any other exception still propagates
                    // after the shutdown.
                    h.executor.shutdown();
                }
            }
            case 22 -> checkEmailRegistered();
            case 23 -> {
                FragmentPresenter d = (FragmentPresenter) target;
                CloudEventsFragment f = (CloudEventsFragment) d.fragment;
                // Runs only while the dialog exists. Each run advances the progress bar by one, so
                // N runs move it by N. A missing view throws inside the try and is only printed.
                if (f.dialog != null) {
                    TextView title;
                    TextView underTitle;
                    LinearProgressIndicator indicator;
                    try {
                        underTitle = f.dialog.findViewById(R.id.underTitle);
                        title = f.dialog.findViewById(R.id.title);
                        indicator = f.dialog.findViewById(R.id.progressIndicator);
                        title.setText("DELETING EVENT(s)");
                        underTitle.setText("Deleting events... Please wait");
                        indicator.setProgress(indicator.getProgress() + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            case 24 -> {
                ImagePagerAdapter item = (ImagePagerAdapter) target;
                item.pendingRefresh = BillingUtils.hasValidLocalSubscription();
            }
            case 25 -> {
                EventUploader item = (EventUploader) target;
                item.fastScheduler.dispatcher().cancelAll();
                item.slowScheduler.dispatcher().cancelAll();
            }
            case 26 -> {
                // Same progress step as kind 23, but for the remote video list fragment's dialog.
                RemoteVideoListFragment d = (RemoteVideoListFragment) ((FragmentPresenter) target).fragment;
                if (d.dialog != null) {
                    TextView title;
                    TextView underTitle;
                    LinearProgressIndicator indicator;
                    try {
                        title = d.dialog.findViewById(R.id.title);
                        underTitle = d.dialog.findViewById(R.id.underTitle);
                        indicator = d.dialog.findViewById(R.id.progressIndicator);
                        title.setText("DELETING EVENT(s)");
                        underTitle.setText("Deleting events... Please wait");
                        indicator.setProgress(indicator.getProgress() + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            case 27 -> {
                NetworkHolder activity = (NetworkHolder) target;
                if (!activity.activity.isFinishing()) {
                    NoNetworkViews views = activity.activity.binding;
                    // Without a binding nothing changes. Otherwise the status text is shown, the
                    // list is hidden, and the test button and add-person layout are disabled.
                    if (views != null) {
                        views.statusText.setText("No internet connection");
                        activity.activity.binding.statusText.setVisibility(View.VISIBLE);
                        activity.activity.binding.recipientsList.setVisibility(View.INVISIBLE);
                        activity.activity.binding.emailTestBtn.setEnabled(false);
                        activity.activity.binding.addPersonLayout.setEnabled(false);
                    }
                }
            }
            case 28 -> { } // no holder of a stoppable service is known (ServiceHolder is the stats timer)
            default -> {
                // Any kind not listed above, including negatives and values past 28, ends here and
                // expects an ActivityRef target.
                ActivityRef activity = (ActivityRef) target;
                if (!activity.activity.isFinishing()) {
                    activity.activity.updateLayout();
                    // updateLayout runs on the calling thread. The follow-up task goes through
                    // runOnUiThread, which runs it at once when already on the UI thread.
                    activity.activity.runOnUiThread(new LiveMonitoringTask(activity.activity, 26));
                }
            }
        }
    }

    /**
     * Writes the queue as one string, with each entry followed by the separator. Example: entries
     * a and b with separator ; store a;b;, and an empty queue stores an empty string. The queue
     * lock is held through commit, which writes synchronously, so no entry changes mid-write.
     */
    private final void persistQueue() {
        PrefsQueue sp = (PrefsQueue) target;
        synchronized (sp.queue) {
            SharedPreferences.Editor editor = sp.prefs.edit();
            StringBuilder sb = new StringBuilder();
            for (String entry : sp.queue) {
                sb.append(entry).append(sp.separator);
            }
            editor.putString(sp.key, sb.toString()).commit();
        }
    }

    /**
     * Asks Firebase Auth for the sign-in methods of the typed address. The result goes to a kind-5
     * callback built on the same state.
     */
    private void checkEmailRegistered() {
        EmailCheckState item = (EmailCheckState) target;
        EmailSignInActivity activity = (EmailSignInActivity) item.target;
        String email = AppUtils2.getNormalizedText(activity.emailField);
        // An invalid address returns silently, with no feedback from this method.
        if (!AppUtils2.isValidEmail(email)) {
            return;
        }
        // No lookup starts once the activity's executor is shut down.
        if (!activity.executor.isShutdown()) {
            // The listener is tied to the activity, so it is dropped when the activity stops.
            activity.auth.fetchSignInMethodsForEmail(email).addOnCompleteListener(activity, new CallbackHandler(item, 5));
        }
    }

    /**
     * Stores the target and kind only. Nothing is checked until run casts the target.
     */
    public ActionRunner(Object obj, int i) {
        type = i;
        target = obj;
    }
}
