// Stand-in for ExoPlayer (com.google.android.exoplayer2.metadata.Metadata): timed metadata of a
// stream; the app's videos carry none.
package com.google.android.exoplayer2.metadata;

import java.util.Collections;
import java.util.List;

public final class Metadata {
    public final List<Object> entries;

    public Metadata(List<Object> entries) {
        this.entries = Collections.unmodifiableList(entries);
    }
}
