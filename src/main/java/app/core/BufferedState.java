/*
 * Abstract base that extends RootContext with an integer flag word starting at zero and an
 * initially empty list.
 */
package app.core;

import java.util.ArrayList;

public abstract class BufferedState extends RootContext{

    public final ArrayList queue;
    public int flags;

    public BufferedState() {
        this.flags = 0;
        this.queue = new ArrayList();
    }
}
