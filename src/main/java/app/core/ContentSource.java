/*
 * Declares accessors for a content URI, link URI, clip description and tag, plus release().
 */
package app.core;

import android.content.ClipDescription;
import android.net.Uri;

public interface ContentSource {
    Uri getContentUri();
    ClipDescription getDescription();
    Uri getLinkUri();
    Object getTag();
    void release();
}
