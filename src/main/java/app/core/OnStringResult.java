/*
 * A callback that receives a single string result through onResult.
 */
package app.core;

public interface OnStringResult {
    void onResult(final String value);
}
