/*
 * A leaf node that holds only its text: serializing writes that text escaped at the head and
 * nothing at the tail, since text has no closing tag.
 */
package app.core;

import java.io.IOException;

import org.jsoup.nodes.Entities;

/** A text node of the app's HTML tree copy; its text is written out HTML-escaped. */
public class TextNode extends ValueNode {
    public TextNode(String text) {
        value = text;
    }

    @Override
    public String tagName() {
        return "#text";
    }

    public final String getWholeText() {
        return getText();
    }

    /**
     * True only for a trailing plain space, so an empty builder, a tab or a newline gives false.
     */
    public static boolean lastCharIsWhitespace(StringBuilder accum) {
        return accum.length() != 0 && accum.charAt(accum.length() - 1) == ' ';
    }

    @Override
    public void outerHtmlHead(Appendable accum, int depth, OutputSettings out) throws IOException {
        accum.append(Entities.escape(getWholeText()));
    }

    @Override
    public void outerHtmlTail(Appendable accum, int depth, OutputSettings out) throws IOException {
    }
}
