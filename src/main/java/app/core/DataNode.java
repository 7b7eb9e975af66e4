package app.core;

import java.io.IOException;

/** Raw data (script or style content) in the app's HTML tree copy, written out unescaped. */
public final class DataNode extends ValueNode {
    public DataNode(String data) {
        value = data;
    }

    @Override
    public String tagName() {
        return "#data";
    }

    public String getData() {
        return getText();
    }

    @Override
    public void outerHtmlHead(Appendable accum, int depth, OutputSettings out) throws IOException {
        accum.append(getData());
    }

    @Override
    public void outerHtmlTail(Appendable accum, int depth, OutputSettings out) {
    }
}
