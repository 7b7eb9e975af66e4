package app.core;

/** The app's one trust-circle client, which every trust-circle request goes through. */
public final class Repository {
    public static final TrustCircleClient client = new TrustCircleClient();

    private Repository() {
    }
}
