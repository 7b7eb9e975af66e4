/*
 * CodedException that hands its numeric code, message and cause to the parent unchanged.
 */
package app.core;

public final class ApiException2 extends CodedException {
    public ApiException2(int code, String message, Exception cause) {
        super(code, message, cause);
    }
}
