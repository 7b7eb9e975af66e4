package app.core;

import java.io.IOException;

/** A CDATA section of the app's HTML tree copy: its text is kept and written out verbatim. */
public final class CDataNode extends TextNode {
    public CDataNode(String text) {
        super(text);
    }

    @Override
    public String tagName() {
        return "#cdata";
    }

    @Override
    public void outerHtmlHead(Appendable accum, int depth, OutputSettings out) throws IOException {
        accum.append("<![CDATA[").append(getWholeText());
    }

    @Override
    public void outerHtmlTail(Appendable accum, int depth, OutputSettings out) throws IOException {
        accum.append("]]>");
    }
}
