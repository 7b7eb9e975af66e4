/*
 * Holds shared BillingResult constants. Three are taken straight from BillingResult. Five are
 * built here with code FEATURE_NOT_SUPPORTED and a message naming the missing client feature.
 */
package app.core;

import com.android.billingclient.api.BillingClient;

/** The results a purchase flow ends with when it cannot start, or once it has started. */
public final class ResponseCode {
    public static final BillingResult OK = BillingResult.OK;
    public static final BillingResult ERROR = BillingResult.ERROR;
    public static final BillingResult SERVICE_TIMEOUT = BillingResult.SERVICE_TIMEOUT;
    /**
     * These five differ only in their message, so a caller that checks the response code alone
     * cannot tell them apart.
     */
    public static final BillingResult SUBSCRIPTIONS_NOT_SUPPORTED = unsupported("Client does not support subscriptions.");
    public static final BillingResult EXTRA_PARAMS_NOT_SUPPORTED = unsupported("Client does not support extra params.");
    public static final BillingResult MULTI_ITEM_NOT_SUPPORTED = unsupported("Client does not support multi-item purchases.");
    public static final BillingResult PRODUCT_DETAILS_NOT_SUPPORTED = unsupported("Client does not support ProductDetails.");
    public static final BillingResult OFFER_TOKEN_NOT_SUPPORTED = unsupported("Client does not support offer_id_token.");

    private ResponseCode() {
    }

    /**
     * Builds each FEATURE_NOT_SUPPORTED result once, when the class loads.
     */
    private static BillingResult unsupported(String message) {
        return new BillingResult(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED, message);
    }
}
