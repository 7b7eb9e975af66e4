/*
 * Callback that casts its argument to Holder and calls getClass on it, so a null or non-Holder
 * argument throws. Constructor parameter order picks variant 0 or 1, and both variants run the
 * same check.
 */
package app.core;

public final class GuardedConsumer implements Callback4 {
    public final int variant;

    public GuardedConsumer(LoadRequest request, long j, int i) {
        this.variant = 0;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                ((Holder) obj).getClass();
                return;
            default:
                ((Holder) obj).getClass();
                return;
        }
    }

    public GuardedConsumer(LoadRequest request, int i, long j) {
        this.variant = 1;
    }
}
