/*
 * Single-method callback interface; implementers receive onUpdate with no arguments.
 */
package app.core;

public interface UpdateCallback {
    void onUpdate();
}
