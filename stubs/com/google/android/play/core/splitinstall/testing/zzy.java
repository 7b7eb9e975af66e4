package com.google.android.play.core.splitinstall.testing;

import java.io.IOException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stand-in for Play Core's local-testing config reader (the monolithic Play Core is not served
 * here): it walks the config XML, running a step for each child element of a given name, and
 * collects the error code set for each module.
 */
final class zzy {
    final XmlPullParser parser;
    final zza builder;

    zzy(XmlPullParser parser, zza builder) {
        this.parser = parser;
        this.builder = builder;
    }

    /** Runs step for each child of the current element named tag, and skips the other children. */
    final void forEachChildElement(String tag, zzx step) throws IOException, XmlPullParserException {
        int depth = parser.getDepth();
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.END_TAG && parser.getDepth() <= depth) {
                return;
            }
            if (parser.getEventType() == XmlPullParser.START_TAG && parser.getDepth() == depth + 1) {
                if (tag.equals(parser.getName())) {
                    step.zza();
                } else {
                    skip();
                }
            }
        }
    }

    /** Reads the split-install-error children: the default code, and the code of each module. */
    static void zzb(zzy reader) throws IOException, XmlPullParserException {
        String defaultCode = reader.parser.getAttributeValue(null, "defaultErrorCode");
        if (defaultCode != null) {
            reader.builder.zza(Integer.valueOf(defaultCode));
        }
        reader.forEachChildElement("split-install-error", () -> {
            String module = reader.parser.getAttributeValue(null, "module");
            String code = reader.parser.getAttributeValue(null, "errorCode");
            if (module != null && code != null) {
                reader.builder.splitInstallErrorCodeByModule().put(module, Integer.valueOf(code));
            }
            reader.skip();
        });
    }

    private void skip() throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                return;
            }
        }
    }
}
