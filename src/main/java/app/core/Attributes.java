/*
 * Immutable value holder whose five public final fields are set once by the constructor.
 */
package app.core;

import java.util.Objects;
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
        // Title, label and payload must be non-null, or a NullPointerException is thrown; url may
        // be null.
        Objects.requireNonNull(title);
        Objects.requireNonNull(label);
        Objects.requireNonNull(payload);

        this.title = title;
        this.url = url;
        this.label = label;
        this.timestamp = timestamp;
        this.payload = payload;
    }
}
