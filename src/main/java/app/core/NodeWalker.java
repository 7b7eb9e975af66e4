package app.core;

/**
 * An Observer of the HTML tree copy under the names CallbackHandler gives its two visits:
 * onNodeEnter is head (a node is entered), onItemSelected is tail (it is left).
 */
public interface NodeWalker extends Observer {
    void onNodeEnter(NodeItem node, int depth);

    void onItemSelected(NodeItem node, int depth);

    @Override
    default void head(NodeItem node, int depth) {
        onNodeEnter(node, depth);
    }

    @Override
    default void tail(NodeItem node, int depth) {
        onItemSelected(node, depth);
    }
}
