/*
 * Interface that adds no members to IntListView.
 */
package app.core;

public interface ProtoMarker extends IntListView {}
