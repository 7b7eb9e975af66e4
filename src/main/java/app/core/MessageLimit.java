package app.core;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The AES-GCM AEAD of an HPKE suite: its identifier (zzb), key length, and open, which decrypts
 * and checks a sealed message.
 */
public final class MessageLimit {
    private final int keyLength;

    public MessageLimit(int keyLength) {
        if (keyLength != 16 && keyLength != 32) {
            throw new IllegalArgumentException("Unsupported AES key length: " + keyLength);
        }
        this.keyLength = keyLength;
    }

    /** The AEAD identifier: 1 for AES-128-GCM, 2 for AES-256-GCM, as two bytes. */
    public final byte[] zzb() {
        return new byte[] {0, (byte) (keyLength == 16 ? 1 : 2)};
    }

    public final int getKeyLength() {
        return keyLength;
    }

    public final byte[] open(byte[] key, byte[] nonce, byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
        cipher.updateAAD(associatedData);
        return cipher.doFinal(ciphertext);
    }
}
