/*
 * Runnable that does one of three resend-screen actions, picked by kind and run against the host's
 * activity. Kind 0 restarts the resend countdown. Kind 1 shows a failure message, clears the
 * activity handler's queue and posts a kind 2 task for three seconds later. Kind 2, or any other
 * value, resets the resend status.
 */
package app.core;

public final class DelayedTask2 implements Runnable {
    public final int kind;
    public final ResendController host;

    @Override
    public final void run() {
        ResendController that;
        switch (this.kind) {
            case 0: {
                // Skips the work once the activity is finishing, so a late post does not touch a
                // closing screen.
                if (!(that = this.host).activity.isFinishing()) {
                    // Cancelling before starting makes the countdown begin again from its full
                    // length even if it was already running.
                    that.activity.resendTimer.cancel();
                    that.activity.resendTimer.start();
                }
                break;
            }
            case 1: {
                if (!(that = this.host).activity.isFinishing()) {
                    that.activity.statusText.setText("Failed to resend!");
                    // A null token removes every pending callback and message on this handler, so
                    // only the reset posted next remains queued.
                    that.activity.handler.removeCallbacksAndMessages(null);
                    // After 3000 ms the kind 2 task clears the failure message this branch just
                    // set.
                    that.activity.handler.postDelayed(new DelayedTask2(that, 2), 3000L);
                }
                break;
            }
            // Unlike kinds 0 and 1, this branch runs even when the activity is finishing.
            default: {
                (that = this.host).activity.resetResendStatus();
            }
        }

    }

    public DelayedTask2(ResendController host, int kind) {
        this.kind = kind;
        this.host = host;
    }
}
