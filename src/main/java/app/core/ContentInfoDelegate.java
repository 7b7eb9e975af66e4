package app.core;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * ContentInfoCompat's view of a received content payload (core 1.6.0 has no public type for it):
 * the wrapped platform ContentInfo with its clip, source and flags.
 */
public interface ContentInfoDelegate {
    ContentInfo getContentInfo();

    ClipData getClipData();

    int getSource();

    int getFlags();
}
