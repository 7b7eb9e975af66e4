package app.core;

/**
 * The common type of the app's callbacks; BillingCallback narrows it to billing. It declares
 * nothing, since its one sub-type calls nothing on it.
 */
public interface CallbackBase {
}
