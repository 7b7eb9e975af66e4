/*
 * Reports an unpaired UTF-16 surrogate, with a message giving its index and the text length.
 */
package app.core;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int index, int length) {
        super(CodeUtils.concatWithInts("Unpaired surrogate at index ", index, " of ", length));
    }
}
