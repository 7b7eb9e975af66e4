// Stand-in for ExoPlayer's LoadEventInfo (ExoPlayer is not served here), under its shrunk name:
// the load a media event is about, handed on to the listeners as it is.
package app.core;

import android.net.Uri;

public final class va1 {
    public final long loadTaskId;
    public final Uri uri;

    public va1(long loadTaskId, Uri uri) {
        this.loadTaskId = loadTaskId;
        this.uri = uri;
    }
}
