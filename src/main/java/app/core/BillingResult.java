/*
 * An immutable pair of a response code and a message, with shared instances for the answers the
 * billing code gives itself.
 */
package app.core;

/** The store's answer to a billing request: a BillingClient.BillingResponseCode and its message. */
public final class BillingResult {
    /**
     * These are shared constants, but results built from a broadcast are new objects. So a result
     * is matched by responseCode, not by identity with one of these.
     */
    public static final BillingResult OK = new BillingResult(0, "");
    public static final BillingResult SERVICE_DISCONNECTED = new BillingResult(-1, "Service not connected.");
    public static final BillingResult SERVICE_TIMEOUT = new BillingResult(-3, "Timeout communicating with service.");
    public static final BillingResult FEATURE_NOT_SUPPORTED = new BillingResult(-2, "Client does not support this feature.");
    public static final BillingResult DEVELOPER_ERROR = new BillingResult(5, "Invalid purchase token.");
    public static final BillingResult ITEM_NOT_OWNED = new BillingResult(8, "Item is not owned by the user.");
    public static final BillingResult ERROR = new BillingResult(6, "An internal error occurred.");

    public final int responseCode;
    public final String debugMessage;

    /**
     * Returns a new ParamsBuilder on each call; a result itself has no setters.
     */
    public static ParamsBuilder newBuilder() {
        return new ParamsBuilder();
    }

    /**
     * Neither argument is checked. The message may be null, as when a broadcast carries no
     * DEBUG_MESSAGE extra.
     */
    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
