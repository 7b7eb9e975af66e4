// Stand-in for emoji2's MetadataRepo.Node (emoji2 1.0.0 keeps its own package-private), under its shrunk
// name: a trie over codepoints; put(emoji, start, end) files the emoji under its codepoints start to
// end.
package app.core;

import android.util.SparseArray;

public final class ql1 {
    private final SparseArray children;
    public he0 data;

    public ql1() {
        this(1);
    }

    public ql1(int defaultChildrenSize) {
        children = new SparseArray(defaultChildrenSize);
    }

    public ql1 get(int codepoint) {
        return (ql1) children.get(codepoint);
    }

    public void put(he0 emoji, int start, int end) {
        int codepoint = emoji.codepointAt(start);
        ql1 node = get(codepoint);
        if (node == null) {
            node = new ql1();
            children.put(codepoint, node);
        }
        if (end > start) {
            node.put(emoji, start + 1, end);
        } else {
            node.data = emoji;
        }
    }
}
