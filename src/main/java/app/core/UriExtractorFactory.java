/*
 * Creates an array of MediaTrack for a Uri, given a map of headers.
 */
package app.core;

import android.net.Uri;

import java.util.Map;

public interface UriExtractorFactory {
    MediaTrack[] createExtractors(Uri uri, Map headers);
}
