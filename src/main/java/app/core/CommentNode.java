/*
 * A comment node whose text is kept in the inherited value field. It is written out as an HTML
 * comment.
 */
package app.core;

import java.io.IOException;

/** A comment in the app's HTML tree copy. */
public final class CommentNode extends ValueNode {
    public CommentNode(String data) {
        value = data;
    }

    @Override
    public String tagName() {
        return "#comment";
    }

    public String getData() {
        return getText();
    }

    @Override
    public void outerHtmlHead(Appendable accum, int depth, OutputSettings out) throws IOException {
        accum.append("<!--").append(getData()).append("-->");
    }

    /**
     * Left empty because a comment has no closing tag to write.
     */
    @Override
    public void outerHtmlTail(Appendable accum, int depth, OutputSettings out) {
    }
}
