package app.core;

/** The plan boxes' touch handling for the premium screen of a purchase listener. */
public final class TouchHandler {
    public final Object touchListener;
    public final boolean multiSelect;

    public TouchHandler(PurchaseListener listener, boolean multiSelect) {
        this.touchListener = new SelectionTouchListener(listener.fragment);
        this.multiSelect = multiSelect;
    }
}
