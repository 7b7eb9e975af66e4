// Stand-in for ExoPlayer's mp4 Atom.LeafAtom (ExoPlayer is not served here), for the copy
// ContainerNode: a box that holds data rather than other boxes.
package app.core;

public final class LeafNode extends TreeNode {
    public final byte[] data;

    public LeafNode(int nodeId, byte[] data) {
        super(nodeId, 1);
        this.data = data;
    }
}
