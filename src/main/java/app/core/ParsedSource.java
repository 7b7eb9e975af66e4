package app.core;

import java.util.regex.Pattern;

/**
 * kind 0 wraps an already parsed date. kind 1 wraps a string that is parsed again on each getValue
 * call.
 */
public final class ParsedSource extends ResponseBody {
    public final Object source;
    public final long time;
    public final ValueInfo info;
    public final int kind;

    public ParsedSource(long time, ParsedDate source, InfoSource info) {
        this.kind = 0;
        this.source = source;
        this.time = time;
        this.info = info;
    }

    @Override
    public final long getTime() {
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
    public final ParsedDate getValue() {
        switch (kind) {
            case 0: {
                return ((ParsedDate) source);
            }
            default: {
                // A null string or one DateParser rejects gives null rather than an exception.
                String string = ((String) source);
                ParsedDate value;
                if (string != null) {
                    Pattern pattern = ParsedDate.PATTERN;
                    try {
                        value = DateParser.parse(string);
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
    public final ValueInfo getInfo() {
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
     * The string is stored as given, so a bad date only shows up later when getValue returns null.
     */
    public ParsedSource(String source, long time, InfoHolder info) {
        this.kind = 1;
        this.source = source;
        this.time = time;
        this.info = info;
    }
}
