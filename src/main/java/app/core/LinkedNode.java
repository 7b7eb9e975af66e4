/*
 * Singly linked list node: one value plus a reference to the next node.
 */
package app.core;

public final class LinkedNode {
  public Object value;
  public LinkedNode next;
}
