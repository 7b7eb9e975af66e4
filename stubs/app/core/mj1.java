// Stand-in for ExoPlayer's MediaSourceList (ExoPlayer is not served here), under its shrunk name:
// the playlist's media source event dispatcher (QIWPO9EWERFEWERF3233QIWPOWkjSLFDJKLDJf3233QIWPOJD9) and DRM event dispatcher (WERFEWERF3233QIWPO233QIWERFEWERF3233QIWPO233QIWPOP) that each
// source's forwarding listener starts from.
package app.core;

import java.util.concurrent.CopyOnWriteArrayList;

public final class mj1 {
    public final gj1 QIWPO9EWERFEWERF3233QIWPOWkjSLFDJKLDJf3233QIWPOJD9 = new gj1(new CopyOnWriteArrayList(), 0, null);
    public final sa0 WERFEWERF3233QIWPO233QIWERFEWERF3233QIWPO233QIWPOP = new sa0(new CopyOnWriteArrayList(), 0, null);
}
