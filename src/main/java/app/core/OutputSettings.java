package app.core;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;

/**
 * How the app's HTML tree copy is written out: pretty-printed or not, HTML (0) or XML (1) syntax,
 * in which charset. prepare() makes the charset's encoder before a write starts.
 */
public final class OutputSettings {
    public boolean prettyPrint = true;
    /** Spaces per depth level when pretty printing. */
    public int indentAmount = 1;
    public int syntax;
    public Charset charset = StandardCharsets.UTF_8;
    public CharsetEncoder encoder;

    public void prepare() {
        encoder = charset.newEncoder();
    }
}
