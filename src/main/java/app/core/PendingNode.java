package app.core;

/**
 * An event waiting in ProxyHandler's pending queue for delivery to a subscription; next links the
 * queue.
 */
public final class PendingNode {
    public final Object event;
    public final Object subscription;
    public PendingNode next;

    public PendingNode(Object event, Object subscription) {
        this.event = event;
        this.subscription = subscription;
    }
}
