package app.core;

import android.net.Uri;

/** Which media an UpstreamDataSource opens. */
public final class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
