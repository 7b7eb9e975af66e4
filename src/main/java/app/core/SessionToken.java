/*
 * Immutable token string with a validity flag and an expiry time, all set once by the constructor.
 */
package app.core;

public final class SessionToken {
    public final long expiresAt;
    public final String token;
    public final boolean valid;

    public SessionToken(long j, boolean z, String str) {
        this.token = str;
        this.valid = z;
        this.expiresAt = j;
    }
}
