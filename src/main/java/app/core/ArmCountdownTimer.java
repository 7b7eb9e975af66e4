package app.core;

import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velvetro.eye.monitoring.CameraActivity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Ticks every 500 ms. The flag gate in onTick lets only every second tick through, so the count
 * drops about once per second.
 */
public final class ArmCountdownTimer extends CountDownTimer {

    public final AtomicBoolean armingFlag;
    public final CameraActivity activity;

    public ArmCountdownTimer(CameraActivity activity, long time, AtomicBoolean isCounting) {
        super(time, 500);
        this.activity = activity;
        this.armingFlag = isCounting;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Pausing skips ticks without touching the flag or the count. The underlying timer keeps
        // running, so onFinish still fires at the original end time.
        if (CameraActivity.isTimerPaused) {
            return;
        }
        if (!armingFlag.getAndSet(true)) { // only every second tick gets past this point
            return;
        }
        armingFlag.set(false);
        try {
            final CameraActivity a = activity;
            if (a.isFinishing()) {
                // Returning here also skips the decrement below.
                return;
            }
            if (a.remainingSeconds <= 3 && a.remainingSeconds >= 1) { // red highlight during the last three seconds
                final Spanned highlight = Html.fromHtml("<b>SYSTEM WILL<br/>ARM IN: <big><font color=\"#ff0000\">" + a.remainingSeconds + "</font></big></b>");
                a.systemStatusView.setText(highlight);
                Fragment panel = a.panelFragment;
                if (panel != null && panel.isAdded()) {
                    panel.requireActivity().runOnUiThread(new DeferredTask(11, panel, highlight));
                }
                if (a.remainingSeconds > 0 && a.isBeepEnabled) {
                    a.playBeep(0);
                }
            } else {
                final Spanned highlight = Html.fromHtml("<b>SYSTEM WILL<br/>ARM IN: <big><font color=\"#FFFFFF\">" + a.remainingSeconds + "</font></big></b>");
                a.systemStatusView.setText(highlight);
                if (a.systemStatusView.getVisibility() != View.VISIBLE) {
                    a.systemStatusView.setVisibility(View.VISIBLE);
                }
                Fragment panel = a.panelFragment;
                if (panel != null && panel.isAdded()) {
                    panel.requireActivity().runOnUiThread(new DeferredTask(11, panel, highlight));
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e, e);
            activity.runOnUiThread(new ArmTask(this, 1));
        }
        // The count stops at 1 and is never shown as 0. It still drops after a caught exception.
        if (activity.remainingSeconds > 1) {
            activity.remainingSeconds--;
        }
    }

    @Override
    public final void onFinish() {
        final CameraActivity a = activity;
        // Once the executor is shut down, finishing schedules nothing.
        if (!a.backgroundExecutor.isShutdown() && !a.backgroundExecutor.isTerminated()) {
            a.backgroundExecutor.execute(new ArmTask(this, 0));
        }
    }
}
