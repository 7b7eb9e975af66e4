/*
 * An empty interface that only extends IntListView and adds no members.
 */
package app.core;

public interface MediaHandle extends IntListView {
}
