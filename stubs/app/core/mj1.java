// Stand-in for ExoPlayer's MediaSourceList (ExoPlayer is not served here), under its shrunk name:
// the playlist's media source event dispatcher (mediaSourceEventDispatcher) and DRM event dispatcher (drmEventDispatcher) that each
// source's forwarding listener starts from.
package app.core;

import java.util.concurrent.CopyOnWriteArrayList;

public final class mj1 {
    public final gj1 mediaSourceEventDispatcher = new gj1(new CopyOnWriteArrayList(), 0, null);
    public final sa0 drmEventDispatcher = new sa0(new CopyOnWriteArrayList(), 0, null);
}
