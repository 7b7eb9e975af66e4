package app.core;

/**
 * What a media codec is created from: its format, surface and crypto settings.
 */
public interface Request2 {
}
