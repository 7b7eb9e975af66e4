package app.core;

/**
 * The arguments of one authorised request, held for the callback that sends it: for an e-mail the
 * backend host, the e-mail type and its recipient; for the sign-in calls their cache, client,
 * API and callback.
 */
public final class AuthHolder {
    public final int kind;
    public Object host;
    public Object emailType;
    public Object emailRecipient;
    public Object cache;
    public Object client;
    public Object authApi;
    public Object callback;

    public AuthHolder(Object host, Object emailType, Object emailRecipient, int kind) {
        this.kind = kind;
        this.host = host;
        this.emailType = emailType;
        this.emailRecipient = emailRecipient;
    }
}
