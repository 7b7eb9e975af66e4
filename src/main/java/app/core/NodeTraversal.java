package app.core;

/**
 * Walks the app's HTML tree copy depth first from a root: the observer's head runs when a node is
 * entered, its tail when the node and all its children are done.
 */
public final class NodeTraversal {
    private NodeTraversal() {
    }

    public static void traverse(Observer observer, NodeItem root) {
        NodeItem node = root;
        int depth = 0;
        while (node != null) {
            observer.head(node, depth);
            if (node.childNodeSize() > 0) {
                node = node.childNode(0);
                depth++;
                continue;
            }
            // Leaves every finished node, climbing until one has a next sibling or the root is done.
            while (node != root && node.nextSibling() == null) {
                observer.tail(node, depth);
                node = node.parentNode;
                depth--;
            }
            observer.tail(node, depth);
            node = node == root ? null : node.nextSibling();
        }
    }
}
