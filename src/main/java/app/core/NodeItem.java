package app.core;

import java.io.IOException;

/**
 * A node of the app's HTML tree copy (Element and the value nodes extend it): its name, and how it
 * writes its opening part (head) and closing part (tail) as HTML.
 */
public abstract class NodeItem {
    /** The node's name: the tag name of an element, "#text" for text. */
    public abstract String tagName();

    public abstract void outerHtmlHead(Appendable accum, int depth, OutputSettings out) throws IOException;

    public abstract void outerHtmlTail(Appendable accum, int depth, OutputSettings out) throws IOException;
}
