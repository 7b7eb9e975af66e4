package app.core;

/** Sets the fields of LockNodes for their constructors: HELPER is the one that does. */
public final class NodeSupport {
    public static final NodeSupport HELPER = new NodeSupport();

    private NodeSupport() {
    }

    /** Records the thread a node stands for. */
    public void setThread(LockNode node, Thread thread) {
        node.owner = thread;
    }
}
