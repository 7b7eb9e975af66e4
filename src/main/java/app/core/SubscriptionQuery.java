package app.core;

import java.util.List;

/** Which products to ask the store's listing for: their type and ids. */
public final class SubscriptionQuery {
    public final int kind;
    public String productType;
    public List productIds;

    public SubscriptionQuery(int kind) {
        this.kind = kind;
    }
}
