package app.core;

/**
 * A barcode's value as the scanner gives it: kind 0 holds the result of the current barcode API
 * (zzon), any other kind that of the legacy vision API (zzq).
 */
public final class BarcodeValue {
    public final int kind;
    public final Object delegate;

    public BarcodeValue(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }
}
