/*
 * Runnable that, when run, hands an empty string to the StringCallback it was built with; mode 0
 * and every other mode take this same action, so the mode value never changes the result.
 */
package app.core;

public final class ResetRunnable implements Runnable {
    public final int mode;
    public final StringCallback owner;

    public ResetRunnable(StringCallback owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                StringCallback owner = this.owner;
                owner.onResult("");
            }
            break;
            default: {
                StringCallback owner = this.owner;
                owner.onResult("");
            }
            break;
        }
    }
}
