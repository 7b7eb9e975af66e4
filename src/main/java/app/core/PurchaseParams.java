package app.core;

/**
 * A purchase flow's subscription update: the purchase token it replaces (message) and the
 * replacement mode (code). Empty for a new purchase.
 */
public class PurchaseParams {
    public String message;
    public int code;

    public PurchaseParams(int code) {
        this.code = code;
    }

    public ParamsBuilder toBuilder() {
        ParamsBuilder builder = new ParamsBuilder();
        builder.message = message;
        builder.code = code;
        return builder;
    }
}
