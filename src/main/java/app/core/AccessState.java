/*
 * Holds three public access flags; isAllowed needs limitedAccess plus either ready or fullAccess.
 */
package app.core;

public final class AccessState {

    public boolean limitedAccess;

    public boolean fullAccess;

    public boolean ready;

    public final boolean isAllowed() {
        return (ready || fullAccess) && limitedAccess;
    }
}
