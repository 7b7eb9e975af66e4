// Stand-in for ExoPlayer (com.google.android.exoplayer2.text.CueGroup): the subtitles shown at a
// time; the app's videos have none.
package com.google.android.exoplayer2.text;

import java.util.Collections;
import java.util.List;

public final class CueGroup {
    public static final CueGroup EMPTY = new CueGroup(Collections.emptyList());
    public final List<CharSequence> cues;

    public CueGroup(List<CharSequence> cues) {
        this.cues = cues;
    }
}
