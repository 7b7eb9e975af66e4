/*
 * Callback that hands a single String result to its implementer through onResult.
 */
package app.core;

public interface StringCallback {
    void onResult(String value);
}
