/*
 * Callback interface whose single method receives a boolean on/off flag.
 */
package app.core;

public interface ToggleListener {
    public void setActive(boolean log);
}
