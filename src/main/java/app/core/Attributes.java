package app.core;

public final class Attributes {

    public final String title;
    public final String url;
    public final String label;
    public final long timestamp;
    public final Object payload;

    public Attributes(
            String title,
            String url,
            String label,
            long timestamp,
            Object payload
    ) {
        // title, label and payload pass through null checks; url gets none and may be null.
        NullChecks.checkNotNull(title);
        NullChecks.checkNotNull(label);
        NullChecks.checkValueNotNull(payload);

        this.title = title;
        this.url = url;
        this.label = label;
        this.timestamp = timestamp;
        this.payload = payload;
    }
}
