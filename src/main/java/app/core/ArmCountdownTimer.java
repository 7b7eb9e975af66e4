/*
 * Runs the arming countdown on the camera screen as a CountDownTimer that ticks every 500 ms, with
 * a shared AtomicBoolean deciding which ticks actually do work. A tick that does work rewrites the
 * status text and mirrors it to the lock-screen fragment. It also beeps during the last three
 * seconds and lowers the activity's countdownRemaining. A failed tick posts an ArmTask with code 1
 * to the UI thread, and finishing queues an ArmTask with code 0 on the activity's executor.
 */
package app.core;

import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velvetro.eye.monitoring.CameraActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ArmCountdownTimer extends CountDownTimer {

    public final AtomicBoolean armingFlag;
    public final CameraActivity activity;

    public ArmCountdownTimer(CameraActivity activity, long time, AtomicBoolean isCounting) {
        // The 500 ms interval combined with the alternating flag gives roughly one visible update
        // per second.
        super(time, 500);
        this.activity = activity;
        this.armingFlag = isCounting;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (CameraActivity.paused) {
            return;
        }
        // The flag is owned by the caller, so its starting value decides which tick works first:
        // with false, the first tick sets it true and returns, and the next tick reads true and
        // continues.
        if (!armingFlag.getAndSet(true)) { // only every second tick gets past this point
            return;
        }
        armingFlag.set(false);
        try {
            final CameraActivity a = activity;
            if (a.isFinishing()) {
                return;
            }
            if (a.countdownRemaining <= 3 && a.countdownRemaining >= 1) { // red highlight during the last three seconds
                final Spanned highlight = Html.fromHtml("<b>SYSTEM WILL<br/>ARM IN: <big><font color=\"#ff0000\">" + a.countdownRemaining + "</font></big></b>");
                a.statusText.setText(highlight);
                Fragment panel = a.lockScreen;
                // The fragment may be detached, and requireActivity throws when it is, so isAdded
                // is checked first.
                if (panel != null && panel.isAdded()) {
                    panel.requireActivity().runOnUiThread(new DeferredTask(11, panel, highlight));
                }
                if (a.countdownRemaining > 0 && a.soundEnabled) {
                    a.playBeep(0);
                }
            } else {
                final Spanned highlight = Html.fromHtml("<b>SYSTEM WILL<br/>ARM IN: <big><font color=\"#FFFFFF\">" + a.countdownRemaining + "</font></big></b>");
                a.statusText.setText(highlight);
                // Only the white branch restores visibility, so the text is made visible before
                // the red range is reached.
                if (a.statusText.getVisibility() != View.VISIBLE) {
                    a.statusText.setVisibility(View.VISIBLE);
                }
                Fragment panel = a.lockScreen;
                if (panel != null && panel.isAdded()) {
                    panel.requireActivity().runOnUiThread(new DeferredTask(11, panel, highlight));
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e, e);
            activity.runOnUiThread(new ArmTask(this, 1));
        }
        // The counter never drops below 1, for example 3, 2, 1, 1. A finishing activity returns
        // inside the try, so this decrement is skipped.
        if (activity.countdownRemaining > 1) {
            activity.countdownRemaining--;
        }
    }

    @Override
    public final void onFinish() {
        final CameraActivity a = activity;
        // Executing on a shut-down executor would be rejected, so the arming task is only queued
        // while the executor still accepts work.
        if (!a.executor.isShutdown() && !a.executor.isTerminated()) {
            a.executor.execute(new ArmTask(this, 0));
        }
    }
}
