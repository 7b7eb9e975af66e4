// Stand-in for ExoPlayer's MediaSourceList.MediaSourceHolder (ExoPlayer is not served here), under
// its shrunk name: kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE the media period ids active in the source, kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234 its uid, RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ the index of its
// first window in the playlist.
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class lj1 {
    public final List kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE = new ArrayList();
    public final Object kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234;
    public int RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ;

    public lj1(Object uid) {
        this.kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234 = uid;
    }
}
