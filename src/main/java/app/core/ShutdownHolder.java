package app.core;

import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;

/**
 * One alert e-mail to send: its type (email_1 a motion alert, email_2 a test alert), its custom
 * data and the okhttp Callback that gets the answer (null sends it and only logs the status).
 * client, tag and executor are those of the calls that cancelling by tag ends.
 */
public final class ShutdownHolder {
    public final String emailType;
    public final Object customData;
    public final Object callback;
    public OkHttpClient client;
    public String tag;
    public ExecutorService executor;

    public ShutdownHolder(String emailType, Object customData, Object callback) {
        this.emailType = emailType;
        this.customData = customData;
        this.callback = callback;
    }
}
