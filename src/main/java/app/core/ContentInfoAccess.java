package app.core;

import android.content.ClipData;
import android.view.ContentInfo;

import androidx.annotation.RequiresApi;

/** Reads a platform ContentInfo (API 31) for ContentInfoDelegate: its flags, source and clip. */
@RequiresApi(31)
public final class ContentInfoAccess {
    private ContentInfoAccess() {
    }

    public static int getFlags(ContentInfo info) {
        return info.getFlags();
    }

    public static int getSource(ContentInfo info) {
        return info.getSource();
    }

    public static ClipData getClip(ContentInfo info) {
        return info.getClip();
    }
}
