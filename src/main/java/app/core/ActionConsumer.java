/*
 * Callback4 that casts each accepted value to Holder and calls getClass on it, so a null or
 * non-Holder value throws in either kind branch.
 */
package app.core;

public final class ActionConsumer implements Callback4 {
    public final int kind;

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                ((Holder) value).getClass();
                return;
            default:
                ((Holder) value).getClass();
                return;
        }
    }

    public ActionConsumer(LoadRequest request, String key, int kind) {
        this.kind = kind;
    }
}
