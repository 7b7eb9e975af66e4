/*
 * Escapes text for a JSON string literal. It prefixes a backslash to backslash, double quote and
 * slash, and turns backspace, form feed, newline, carriage return and tab into \b, \f, \n, \r and
 * \t. If the input is null, empty or holds none of these characters, the same input object is
 * returned.
 */
package app.core;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class JsonStringEscaper {

    public static final Pattern ESCAPE_PATTERN;

    static {
        Pattern.compile("\\\\.");
        ESCAPE_PATTERN = Pattern.compile("[\\\\\"/\b\f\n\r\t]");
    }

    public static String escape(String input) {
        if (!TextUtils.isEmpty(input)) {
            Matcher matcher = ESCAPE_PATTERN.matcher(input);
            StringBuffer buffer = null;
            while (matcher.find()) {
                // The buffer is created at the first match only, so input with nothing to escape
                // allocates nothing.
                if (buffer == null) {
                    buffer = new StringBuffer();
                }
                switch (matcher.group().charAt(0)) {
                    case '\b':
                        // appendReplacement treats a backslash as an escape, so the Java literal
                        // "\\\\b" (text \\b) emits a single backslash followed by b.
                        matcher.appendReplacement(buffer, "\\\\b");
                        break;
                    case '\t':
                        matcher.appendReplacement(buffer, "\\\\t");
                        break;
                    case '\n':
                        matcher.appendReplacement(buffer, "\\\\n");
                        break;
                    case '\f':
                        matcher.appendReplacement(buffer, "\\\\f");
                        break;
                    case '\r':
                        matcher.appendReplacement(buffer, "\\\\r");
                        break;
                    case '\"':
                        // The text \\\" becomes \" in the output; for example a"b is returned as
                        // a\"b.
                        matcher.appendReplacement(buffer, "\\\\\\\"");
                        break;
                    case '/':
                        matcher.appendReplacement(buffer, "\\\\/");
                        break;
                    case '\\':
                        matcher.appendReplacement(buffer, "\\\\\\\\");
                        break;
                }
            }
            if (buffer == null) {
                return input;
            }
            // Copies the text after the last match, which appendReplacement does not append.
            matcher.appendTail(buffer);
            return buffer.toString();
        }
        return input;
    }
}
