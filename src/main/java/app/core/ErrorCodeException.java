/*
 * Unchecked exception carrying an integer code, zero when none is given.
 */
package app.core;

public final class ErrorCodeException extends RuntimeException {
    public final int code;

    public ErrorCodeException() {
        this.code = 0;
    }

    public ErrorCodeException(int code) {
        this.code = code;
    }
}
