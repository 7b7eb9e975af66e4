/*
 * A plain mutable holder for two view groups, two flags, a count and a mode.
 */
package app.core;

import android.view.ViewGroup;

public final class ViewGroupState {
    public ViewGroup primaryView;
    public ViewGroup secondaryView;
    public boolean isVisible;
    public boolean isActive;
    public int count;
    public int mode;
}
