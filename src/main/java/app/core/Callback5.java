/*
 * Interface without methods; implementing it only tags a type.
 */
package app.core;

public interface Callback5 {
}
