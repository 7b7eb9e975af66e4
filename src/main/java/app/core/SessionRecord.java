/*
 * Immutable pair holding a session and an integer status, with no behavior.
 */
package app.core;

public final class SessionRecord {
    public final SessionData session;
    public final int status;

    public SessionRecord(SessionData session, int status) {
        this.session = session;
        this.status = status;
    }
}
