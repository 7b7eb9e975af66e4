/*
 * Marker interface that extends CallbackBase and adds no members of its own.
 */
package app.core;

public interface BillingCallback extends CallbackBase {
}
