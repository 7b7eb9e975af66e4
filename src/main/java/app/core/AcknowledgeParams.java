package app.core;

/** The purchase to acknowledge, by its token. */
public final class AcknowledgeParams {
    public String purchaseToken;
}
