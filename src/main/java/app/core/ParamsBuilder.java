package app.core;

/**
 * A code and a message being put together: a billing result's response code and debug message,
 * or a subscription update's replacement mode and the purchase token it replaces.
 */
public final class ParamsBuilder {
    public int code;
    public String message = "";

    public BillingResult build() {
        return new BillingResult(code, message);
    }
}
