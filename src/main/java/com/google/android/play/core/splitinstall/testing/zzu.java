/*
 * For each child element named split-install-errors, calls zzy.zzb with the same parser.
 */
package com.google.android.play.core.splitinstall.testing;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class zzu implements zzx {
    public final zzy zza;

    public zzu(zzy parser) {
        this.zza = parser;
    }

    @Override
    public final void zza() throws IOException, XmlPullParserException {
        final zzy parser = this.zza;
        // The lambda passes the same parser on to zzy.zzb.
        parser.forEachChildElement("split-install-errors", () -> zzy.zzb(parser));
    }
}
