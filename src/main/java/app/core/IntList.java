package app.core;

import java.util.List;

/**
 * A list of message numbers, kept as Integer elements.
 */
public interface IntList extends List {
}
