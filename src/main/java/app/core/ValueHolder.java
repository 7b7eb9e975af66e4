package app.core;

/**
 * A reusable holder of a labelled value: kind tells the sub-type, tag is the value's own mark
 * (positive once it carries something to print), and a holder is set while it holds a value.
 * reset() clears the label and tag; recycle() returns the holder for reuse.
 */
public abstract class ValueHolder {
    public int kind;
    public int tag;
    public String label;
    public ValueHolder value;

    public boolean isSet() {
        return value != null;
    }

    public ValueHolder reset() {
        label = null;
        tag = 0;
        return this;
    }

    public abstract void recycle();
}
