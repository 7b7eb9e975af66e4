/*
 * A ValueHolder of kind 2 whose reset also drops the held value, and whose recycle simply calls
 * reset.
 */
package app.core;

public final class UnsetValue extends ValueHolder {

    public UnsetValue() {
        kind = 2;
    }

    @Override
    public final ValueHolder reset() {
        super.reset();
        value = null;
        return this;
    }

    @Override
    public final void recycle() {
        reset();
    }

    @Override
    public final String toString() {
        // The value is printed only when it is set and its tag is positive, for example "<name
        // value>"; otherwise closeOpenTag receives only the label.
        if (isSet() && value.tag > 0) {
            return SharedUtils.builderOf("<")
                    .append(this.label != null ? this.label : "[unset]")
                    .append(" ")
                    .append(value.toString())
                    .append(">")
                    .toString();
        } else {
            return ErrorLogger.closeOpenTag(SharedUtils.builderOf("<"), this.label != null ? this.label : "[unset]", ">");
        }
    }
}
