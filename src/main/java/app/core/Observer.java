package app.core;

/**
 * Visits the nodes of the app's HTML tree copy (NodeItem): head when a node is entered, tail when
 * it is left, with the node's depth below the traversal's root.
 */
public interface Observer {
    void head(NodeItem node, int depth);

    void tail(NodeItem node, int depth);
}
