/*
 * OkHttp ResponseBody that serves a given BufferedSource with a preset length and content type.
 * The constructor used sets kind. With kind 0 a ready MediaType is kept; with kind 1 a string is
 * kept, and contentType parses it on every call. contentLength and source return the same fields
 * for both kinds.
 */
package app.core;

import okio.BufferedSource;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

public final class ParsedSource extends ResponseBody {
    /**
     * A MediaType when kind is 0, and a String that may be null when kind is 1.
     */
    public final Object source;
    /**
     * Returned unchanged as contentLength, where OkHttp reads -1 as an unknown length.
     */
    public final long time;
    public final BufferedSource info;
    public final int kind;

    public ParsedSource(long time, MediaType source, BufferedSource info) {
        this.kind = 0;
        this.source = source;
        this.time = time;
        this.info = info;
    }

    @Override
    public final long contentLength() {
        switch (kind) {
            case 0: {
                return this.time;
            }
            default: {
                return this.time;
            }
        }
    }

    @Override
    public final MediaType contentType() {
        switch (kind) {
            case 0: {
                return ((MediaType) source);
            }
            default: {
                // A null string or one MediaType rejects gives null rather than an exception.
                String string = ((String) source);
                MediaType value;
                if (string != null) {
                    try {
                        // Example: "text/plain; charset=utf-8" parses, while "text" has no subtype
                        // and gives null.
                        value = MediaType.get(string);
                    } catch (IllegalArgumentException ignored) {
                        value = null;
                    }
                } else {
                    value = null;
                }
                return value;
            }
        }
    }

    @Override
    public final BufferedSource source() {
        switch (kind) {
            case 0: {
                return this.info;
            }
            default: {
                return this.info;
            }
        }
    }

    /**
     * Sets kind 1. Unlike the other constructor it takes the content type first, and that value
     * stays unparsed until contentType is called.
     */
    public ParsedSource(String source, long time, BufferedSource info) {
        this.kind = 1;
        this.source = source;
        this.time = time;
        this.info = info;
    }
}
