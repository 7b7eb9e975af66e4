/*
 * Opens a single-shot HPKE-style sealed message. The secret from zznn.zza, computed from the
 * recipient's private key and the leading 32 bytes, is turned into a shared secret with the KEM
 * HKDF taken from params.target. The key schedule then runs on the hkdf field: a PSK-id hash and
 * an info hash form a context from which the AEAD key and a 12-byte base nonce are expanded. Each
 * call builds its own HpkeCounterState, so no nonce sequence carries over between messages.
 */
package app.core;

import com.google.android.gms.internal.firebase_auth_api.zzau;
import com.google.android.gms.internal.firebase_auth_api.zzfc;
import com.google.android.gms.internal.firebase_auth_api.zzkf;
import com.google.android.gms.internal.firebase_auth_api.zzmj;
import com.google.android.gms.internal.firebase_auth_api.zznn;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Mac;

public final class HpkeRecipientAead implements zzau {
    public final zzkf aead;
    public final SessionTaskDelegate params;
    public final HkdfSha hkdf;
    public final MessageLimit messageLimit;
    /**
     * This shared empty array serves as the associated data when opening and as the info when
     * contextInfo is null.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    public HpkeRecipientAead(zzkf aead, SessionTaskDelegate params, HkdfSha hkdf, MessageLimit messageLimit) {
        this.aead = aead;
        this.params = params;
        this.hkdf = hkdf;
        this.messageLimit = messageLimit;
    }

    @Override
    public byte[] zza(byte[] ciphertext, byte[] contextInfo) throws GeneralSecurityException {
        int length = ciphertext.length;
        // Inputs shorter than 32 bytes fall through to the too-short exception. An input of
        // exactly 32 bytes yields an empty payload that is still passed to open.
        if (length >= 32) {
            // The first 32 bytes carry the encapsulated key, the rest is the sealed payload.
            byte[] encapsulatedKey = Arrays.copyOf(ciphertext, 32);
            byte[] payload = Arrays.copyOfRange(ciphertext, 32, length);
            zzkf recipientKey = this.aead;
            SessionTaskDelegate sessionTaskDelegate = this.params;
            HkdfSha hkdfSha = this.hkdf;
            MessageLimit messageLimit = this.messageLimit;
            byte[] privateKey = recipientKey.zzf().zzt();
            byte[] dhSecret = zznn.zza(privateKey, encapsulatedKey);
            byte[] kemContext = zzmj.zzc(encapsulatedKey, zznn.zzb(privateKey));
            byte[] kemSuiteId = zzfc.zzd(zzfc.zzb);
            HkdfSha kemHkdf = (HkdfSha) sessionTaskDelegate.target;
            // The shared secret is as long as the MAC output of the KEM HKDF; with HmacSHA256, for
            // example, that is 32 bytes.
            int macLength = Mac.getInstance(kemHkdf.macAlgorithm).getMacLength();
            byte[] sharedSecret = kemHkdf.expand(macLength, kemHkdf.extract(zzfc.zze("eae_prk", dhSecret, kemSuiteId), null), zzfc.zzf("shared_secret", kemContext, kemSuiteId, macLength));
            byte[] kemId = zzfc.zzc;
            if (!Arrays.equals(kemId, kemId)) {
                throw new GeneralSecurityException("Could not determine HPKE KEM ID");
            }
            // This suite id adds messageLimit.zzb() to the KEM id, so it differs from the KEM-only
            // suite id used above.
            byte[] suiteId = zzfc.zzb(zzfc.zzb, kemId, messageLimit.zzb());
            byte[] defaultSalt = zzfc.zzg;
            byte[] pskId = HpkeCounterState.DEFAULT_PSK_ID;
            // Both label-tagged hashes are salted with zzfc.zzg, whereas the secret below is
            // extracted with the shared secret as its salt.
            byte[] pskIdHash = hkdfSha.extract(zzfc.zze("psk_id_hash", pskId, suiteId), defaultSalt);
            byte[] empty = EMPTY_BYTES;
            byte[] info = contextInfo != null ? contextInfo : empty;
            byte[] keyScheduleContext = zzmj.zzc(zzfc.zza, pskIdHash, hkdfSha.extract(zzfc.zze("info_hash", info, suiteId), defaultSalt));
            byte[] secret = hkdfSha.extract(zzfc.zze("secret", pskId, suiteId), sharedSecret);
            int keyLength = messageLimit.getKeyLength();
            // The key length comes from messageLimit, while the base nonce is fixed at 12 bytes to
            // match the 96-bit sequence space set up below.
            byte[] key = hkdfSha.expand(keyLength, secret, zzfc.zzf("key", keyScheduleContext, suiteId, keyLength));
            byte[] baseNonce = hkdfSha.expand(12, secret, zzfc.zzf("base_nonce", keyScheduleContext, suiteId, 12));
            BigInteger one = BigInteger.ONE;
            // The ceiling 2^96 − 1 is the largest sequence number that still fits in the 12-byte
            // encoding.
            HpkeCounterState hpkeCounterState = new HpkeCounterState(key, baseNonce, one.shiftLeft(96).subtract(one), messageLimit);
            byte[] nonce;
            synchronized (hpkeCounterState) {
                // The sequence number is encoded as a 12-byte big-endian value and XORed into the base nonce.
                byte[] sequenceBytes = hpkeCounterState.sequenceNumber.toByteArray();
                // toByteArray is minimal two's complement. For example, 1 gives one byte, which is
                // padded to eleven zeros followed by 0x01. 2^95 gives thirteen bytes with a
                // leading 0x00 sign byte, which is dropped. Anything longer is rejected.
                if (sequenceBytes.length != 12) {
                    if (sequenceBytes.length > 13) {
                        throw new GeneralSecurityException("integer too large");
                    }
                    if (sequenceBytes.length == 13) {
                        if (sequenceBytes[0] != 0) {
                            throw new GeneralSecurityException("integer too large");
                        }
                        sequenceBytes = Arrays.copyOfRange(sequenceBytes, 1, 13);
                    } else {
                        byte[] padded = new byte[12];
                        System.arraycopy(sequenceBytes, 0, padded, 12 - sequenceBytes.length, sequenceBytes.length);
                        sequenceBytes = padded;
                    }
                }
                nonce = zzmj.zzd(baseNonce, sequenceBytes);
                // The limit check runs after the nonce is built but before the counter advances,
                // so a counter already at the ceiling is refused without being incremented.
                if (hpkeCounterState.sequenceNumber.compareTo(hpkeCounterState.maxSequenceNumber) >= 0) {
                    throw new GeneralSecurityException("message limit reached");
                }
                hpkeCounterState.sequenceNumber = hpkeCounterState.sequenceNumber.add(BigInteger.ONE);
            }
            return hpkeCounterState.aead.open(key, nonce, payload, empty);
        }
        throw new GeneralSecurityException("Ciphertext is too short.");
    }
}
