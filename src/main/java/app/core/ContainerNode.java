/*
 * Defines a tree node, passing 3 to TreeNode, that records a start time and keeps two child lists,
 * leaves and containers, which callers fill directly. The find methods each scan one of those
 * lists for a matching nodeId.
 */
package app.core;

import java.util.ArrayList;
import java.util.Arrays;

public final class ContainerNode extends TreeNode {
    public final long startTime;
    public final ArrayList leaves;
    public final ArrayList containers;

    public ContainerNode(int id, long start) {
        super(id, 3);
        this.startTime = start;
        this.leaves = new ArrayList();
        this.containers = new ArrayList();
    }

    /**
     * Scans in insertion order and returns the first container whose nodeId equals id, or null
     * when none matches or the list is empty.
     */
    public final ContainerNode findContainer(int id) {
        int index = 0;

        for (int len = this.containers.size(); index < len; ++index) {
            ContainerNode node = (ContainerNode) this.containers.get(index);
            if (node.nodeId == id) {
                return node;
            }
        }

        return null;
    }

    /**
     * Scans leaves the same way, returning the first match or null.
     */
    public final LeafNode findLeaf(int id) {
        int index = 0;

        for (int len = this.leaves.size(); index < len; ++index) {
            LeafNode node = (LeafNode) this.leaves.get(index);
            if (node.nodeId == id) {
                return node;
            }
        }

        return null;
    }

    @Override
    public final String toString() {
        // Each child prints through its own toString, so nested containers print recursively.
        return TreeNode.typeName(this.nodeId) + " leaves: " + Arrays.toString(this.leaves.toArray()) + " containers: " + Arrays.toString(this.containers.toArray());
    }
}
