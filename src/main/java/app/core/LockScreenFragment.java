/*
 * Shows a non-cancelable full-screen lock dialog over a CameraActivity and dims its window to
 * near-zero brightness with black system bars. Touches, key presses or a restart light it up again
 * until a timed ResetTask dims it once more. applyLockWindow saves the window's brightness, dim
 * amount and bar colors before overwriting them, and restoreWindow puts them back; windowDimmed
 * keeps the two in step. Both methods clear every pending uiHandler callback. cleanUp, reached
 * from onDestroyView or from a delayed task after onStop, undoes the activity-side state set in
 * onCreate and dismisses the dialog.
 */
package app.core;
import androidx.preference.PreferenceManager;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ncorti.slidetoact.SlideToActView;
import com.velvetro.eye.R;
import com.velvetro.eye.monitoring.CameraActivity;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class LockScreenFragment extends DialogFragment {

    public static final int defaultStyle = 0;
    public final CameraNavigationHandler host;
    /**
     * Both handlers run on the looper of the thread that constructs the fragment: uiHandler
     * carries the dim timer and delayHandler the post-stop cleanup.
     */
    public final Handler uiHandler = new Handler(Looper.myLooper());
    public final Handler delayHandler = new Handler(Looper.myLooper());
    /**
     * -1 means no bar color was saved, and restoreWindow then leaves that bar unchanged.
     */
    public int savedNavigationBarColor = -1;
    public int savedStatusBarColor = -1;
    public final ResetTask resetTask;
    public SlideToActView slider;
    public ConstraintLayout lockContainer;
    public boolean lockEnabled = false;
    public boolean wasStopped = false;
    public boolean firstStart = true;
    public boolean windowDimmed = false;
    public float savedBrightness, savedDimAmount;
    public TextView statusText;


    public LockScreenFragment() {
        super();
        // Mode 0 hops to the UI thread and dims only while the view exists, the fragment is
        // resumed and state is not saved; the host constructor uses mode 2, which dims without
        // those checks.
        resetTask = new ResetTask(this, 0);
        host = null;
    }

    public LockScreenFragment(CameraNavigationHandler host) {
        super();
        resetTask = new ResetTask(this, 2);
        this.host = host;
    }

    /** A key press lights the locked screen up again, and it dims once more 5 s later. */
    public final void onKeyPressed() {
        // Restore must come first: restoreWindow clears all uiHandler callbacks, so the reverse
        // order would cancel the timer just scheduled.
        restoreWindow();
        scheduleReset();
    }

    public final void showMessage(String message) {
        // Posted to the UI thread so callers on any thread can use it; it needs the view, since
        // cleanUp sets statusText to null.
        requireActivity().runOnUiThread(() -> statusText.setText(message));
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        try {
            // An add under the tag "lock_screen", committed even after state is saved, so the lock
            // can still be shown then.
            manager.beginTransaction().add(this, "lock_screen").commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final void applyLockWindow() {
        try {
            uiHandler.removeCallbacksAndMessages(null);
            // The windowDimmed check stops a second dim, which would save the dimmed values over
            // the real ones and leave restoreWindow nothing to go back to.
            if (lockContainer != null && !windowDimmed) {
                if (getDialog() != null && getDialog().getWindow() != null) {
                    lockContainer.setVisibility(View.GONE);
                    Dialog lockDialog = Objects.requireNonNull(getDialog());
                    Window window = lockDialog.getWindow();
                    View dl = requireActivity().findViewById(R.id.drawer_layout);
                    // The screen may time out while locked; restoreWindow turns keep-screen-on
                    // back on.
                    dl.setKeepScreenOn(false);
                    WindowManager.LayoutParams params = window.getAttributes();
                    savedBrightness = params.screenBrightness;
                    savedDimAmount = params.dimAmount;
                    params.screenBrightness = (float) 1.0E-5;
                    params.dimAmount = 1.0F;
                    savedStatusBarColor = window.getStatusBarColor();
                    savedNavigationBarColor = window.getNavigationBarColor();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setStatusBarColor(getResources().getColor(R.color.uvv_black));
                    window.setNavigationBarColor(getResources().getColor(R.color.uvv_black));
                    // The edited params take effect only once they are written back here.
                    window.setAttributes(params);
                    windowDimmed = true;
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final synchronized void cleanUp(boolean dontSetAvailable) {
        try {
            // Cancels pending dims and the delayed cleanup, so neither runs against a dismissed
            // dialog.
            delayHandler.removeCallbacksAndMessages(null);
            uiHandler.removeCallbacksAndMessages(null);
            // Reverses onCreate, which switches the power saver on and applies the video state
            // with false.
            CameraActivity.powerSaverEnabled = false;
            try {
                if (isAdded() && ((CameraActivity) requireActivity()).videoService != null) {
                    ((CameraActivity) requireActivity()).videoService.applyVideoState(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //Detach slider listener if not done
            if (slider != null) {
                slider.removeCallbacks(null);
                slider.setOnSlideCompleteListener(null);
                slider.resetSlider();
                slider = null;
            }

            // With dontSetAvailable true the flag is kept. onDestroyView passes lockEnabled
            // itself, so the flag ends as it was: true stays true, and false is set to false.
            if (!dontSetAvailable)
                lockEnabled = false;

            // Runs before the view references are nulled and the dialog dismissed, because it
            // needs the dialog window and lockContainer.
            restoreWindow();

            try {
                // These steps need the fragment attached; the activity stops referencing this
                // lock. A failure is printed and cleanup carries on.
                if (isAdded()) {
                    if (getActivity() != null) {
                        ((CameraActivity) getActivity()).runBackgroundTask();
                    }
                    ((CameraActivity) requireActivity()).lockScreen = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            statusText = null;
            lockContainer = null;

            // Runs after the view references are dropped: the lock leaves the screen.
            dismissAllowingStateLoss();
            if (host != null)
                host.activity.refreshVideoService();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final void scheduleReset() {
        // Removing first means repeated calls restart the 5000 ms countdown instead of stacking
        // timers.
        uiHandler.removeCallbacks(resetTask);
        uiHandler.postDelayed(resetTask, 5000);
    }

    public final void restoreWindow() {
        try {
            uiHandler.removeCallbacksAndMessages(null);
            // Nothing is restored unless applyLockWindow dimmed the window; a saved brightness or
            // dim amount of exactly 0 also skips the restore.
            if (savedBrightness != 0.0F &&
                    savedDimAmount != 0.0F &&
                    getDialog() != null &&
                    getDialog().getWindow() != null &&
                    windowDimmed) {
                Window window = Objects.requireNonNull(getDialog()).getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.dimAmount = savedDimAmount;
                params.screenBrightness = savedBrightness;
                if (savedStatusBarColor != -1)
                    window.setStatusBarColor(savedStatusBarColor);
                if (savedNavigationBarColor != -1)
                    window.setNavigationBarColor(savedNavigationBarColor);
                View dl = requireActivity().findViewById(R.id.drawer_layout);
                dl.setKeepScreenOn(true);
                window.setAttributes(params);
                if (lockContainer != null)
                    lockContainer.setVisibility(View.VISIBLE);

                windowDimmed = false;
            }
        } catch (Exception e) {
            ErrorLogger.log(e, e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style must be set here, before the dialog is built.
        setStyle(defaultStyle, R.style.LockScreenDialogTheme);

        // Back presses and outside touches do not dismiss the lock.
        setCancelable(false);

        if (!isAdded())
            return;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        // A missing preference counts as disabled; this flag decides whether onStop schedules
        // cleanup.
        lockEnabled = prefs.getBoolean("lockScreen", false);
        CameraActivity.powerSaverEnabled = true;

        if (host != null) {
            host.activity.refreshVideoService();
        }

        if (isAdded() && ((CameraActivity) requireActivity()).lockScreen != null &&
                ((CameraActivity) requireActivity()).videoService != null) {
            ((CameraActivity) requireActivity()).videoService.applyVideoState(false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.lock_screen, container, true);

        lockContainer = v.findViewById(R.id.main);

        slider = v.findViewById(R.id.slider);
        statusText = v.findViewById(R.id.status);
        statusText.setText("System Disarmed");
        slider.setOnSlideCompleteListener(new CallbackHandler(this, 14));

        View root = v.findViewById(R.id.root);
        root.setOnTouchListener(new TouchListener2(this, 0));
        slider.setOnTouchListener(new TouchListener2(this, 1));
        // Dims at once if the dialog window already exists; otherwise applyLockWindow does
        // nothing.
        applyLockWindow();

        return v;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        cleanUp(lockEnabled);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The first start follows onCreateView, which has just dimmed. Later starts return from
        // the background, so the screen lights up and the timer dims it again after 5 s.
        if (!firstStart) {
            restoreWindow();
            scheduleReset();
        }
        firstStart = false;

    }

    @Override
    public final void onStop() {
        super.onStop();
        // Once wasStopped is set, a stop no longer schedules cleanup.
        if (wasStopped)
            return;

        // If the lock is enabled, schedule cleanup.
        if (lockEnabled) {
            // Cleanup runs through mode 1, 300 ms after the stop; cleanUp itself clears
            // delayHandler.
            delayHandler.postDelayed(new ResetTask(this, 1), 300);
        }
    }

    private static class ResetTask implements Runnable {

        /**
         * The fragment is held weakly, so a queued task does not keep it reachable; run does
         * nothing once it is gone.
         */
        private final WeakReference<LockScreenFragment> lockRef;
        private final int mode;


        ResetTask(LockScreenFragment lock, int mode) {
            this.lockRef = new WeakReference<>(lock);
            this.mode = mode;
        }

        @Override
        public void run() {
            LockScreenFragment lock = lockRef.get();
            if (lock == null) return;

            switch (mode) {
                case 0:
                    try {
                        lock.requireActivity().runOnUiThread(() -> {
                            // Checked again on the UI thread, because the view or the saved state
                            // may have changed between posting and running.
                            if (lock != null && lock.getView() != null && lock.isResumed() && !lock.isStateSaved()) {
                                if (lock.slider != null)
                                    lock.slider.resetSlider();

                                lock.applyLockWindow();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    break;

                case 1:
                    lock.cleanUp(lock.lockEnabled);

                    break;
                case 2:
                    if (lock.slider != null)
                        lock.slider.resetSlider();
                    // Mode 2 dims directly on uiHandler's looper, skipping mode 0's view and state
                    // checks.
                    lock.applyLockWindow();
                    break;
            }
        }
    }
}
