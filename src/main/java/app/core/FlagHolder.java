/*
 * Mutable boolean box; the no-argument constructor leaves value false.
 */
package app.core;

public final class FlagHolder {

    public boolean value;


    public FlagHolder() {
    }

    public FlagHolder(boolean value) {

        this.value = value;
    }

}
