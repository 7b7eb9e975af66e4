// Stand-in for ExoPlayer's MediaSourceList.MediaSourceHolder (ExoPlayer is not served here), under
// its shrunk name: activeMediaPeriodIds the media period ids active in the source, uid its uid, firstWindowIndex the index of its
// first window in the playlist.
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class lj1 {
    public final List activeMediaPeriodIds = new ArrayList();
    public final Object uid;
    public int firstWindowIndex;

    public lj1(Object uid) {
        this.uid = uid;
    }
}
