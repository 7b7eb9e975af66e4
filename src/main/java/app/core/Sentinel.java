/*
 * Holds a single shared Object constant whose only meaningful property is its identity.
 */
package app.core;

public abstract class Sentinel {

    public static final Object SENTINEL = new Object();
}
