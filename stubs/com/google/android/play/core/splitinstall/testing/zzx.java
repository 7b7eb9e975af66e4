package com.google.android.play.core.splitinstall.testing;

import java.io.IOException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stand-in for a step of Play Core's local-testing config reader (the monolithic Play Core is not
 * served here): zza reads one part of the config.
 */
public interface zzx {
    void zza() throws IOException, XmlPullParserException;
}
