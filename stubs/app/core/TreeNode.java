// Stand-in for ExoPlayer's mp4 Atom (ExoPlayer is not served here), for the copy ContainerNode: a box
// of the file, its four-character type as an int (nodeId) and what kind of node it is (3 for a
// container).
package app.core;

public class TreeNode {
    public final int nodeId;
    public final int kind;

    public TreeNode(int nodeId, int kind) {
        this.nodeId = nodeId;
        this.kind = kind;
    }

    /** The four characters of a box type, e.g. 0x6d6f6f76 gives "moov". */
    public static String typeName(int type) {
        return "" + (char) ((type >> 24) & 0xFF) + (char) ((type >> 16) & 0xFF)
                + (char) ((type >> 8) & 0xFF) + (char) (type & 0xFF);
    }
}
