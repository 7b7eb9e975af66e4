/*
 * A ClassCastException subtype that carries only the given message text.
 */
package app.core;

public final class CastFailureException extends ClassCastException
{
    public CastFailureException(String str)
    {
        super(str);
    }
}
