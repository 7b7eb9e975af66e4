package app.core;

/** Linked node that records the thread that created it. */
public final class LockNode {
  public volatile Thread owner;
  public volatile LockNode next;

  public LockNode() {
    // The owner is set through the helper rather than by direct assignment.
    NodeSupport.HELPER.setThread(this, Thread.currentThread());
  }

  // Creates a node without a thread.
  public LockNode(@SuppressWarnings("unused") int ignored) {
  }

  /**
   * Shared node made without a thread, so its owner stays null.
   */
  public static final LockNode SENTINEL = new LockNode(0);
}
