package app.core;

import java.math.BigInteger;

/**
 * The receiving context of one HPKE message: key, base nonce, the sequence number of the next
 * message and its limit, and the AEAD that opens it.
 */
public final class HpkeCounterState {
    /** The pre-shared key id of the base mode, which has none. */
    public static final byte[] DEFAULT_PSK_ID = new byte[0];
    public final byte[] key;
    public final byte[] baseNonce;
    public BigInteger sequenceNumber = BigInteger.ZERO;
    public final BigInteger maxSequenceNumber;
    public final MessageLimit aead;

    public HpkeCounterState(byte[] key, byte[] baseNonce, BigInteger maxSequenceNumber, MessageLimit aead) {
        this.key = key;
        this.baseNonce = baseNonce;
        this.maxSequenceNumber = maxSequenceNumber;
        this.aead = aead;
    }
}
