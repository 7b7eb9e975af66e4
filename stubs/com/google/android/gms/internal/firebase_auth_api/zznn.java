package com.google.android.gms.internal.firebase_auth_api;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.NamedParameterSpec;
import java.security.spec.XECPrivateKeySpec;
import java.security.spec.XECPublicKeySpec;
import javax.crypto.KeyAgreement;

/**
 * Stand-in for Tink's X25519 as copied into Firebase Auth (not served here), done with the
 * platform's XDH: zza gives the shared secret of a private key and a peer's public key, zzb the
 * public key of a private key.
 */
public final class zznn {
    private static final byte[] BASE_POINT = new byte[32];

    static {
        BASE_POINT[0] = 9;
    }

    private zznn() {
    }

    public static byte[] zza(byte[] privateKey, byte[] peerPublicKey) throws GeneralSecurityException {
        if (privateKey.length != 32 || peerPublicKey.length != 32) {
            throw new GeneralSecurityException("X25519 keys must be 32 bytes");
        }
        KeyFactory factory = KeyFactory.getInstance("XDH");
        PrivateKey ownKey = factory.generatePrivate(new XECPrivateKeySpec(NamedParameterSpec.X25519, privateKey));
        PublicKey peerKey = factory.generatePublic(new XECPublicKeySpec(NamedParameterSpec.X25519, decodeU(peerPublicKey)));
        KeyAgreement agreement = KeyAgreement.getInstance("XDH");
        agreement.init(ownKey);
        agreement.doPhase(peerKey, true);
        return agreement.generateSecret();
    }

    public static byte[] zzb(byte[] privateKey) throws GeneralSecurityException {
        return zza(privateKey, BASE_POINT);
    }

    // A u-coordinate is little-endian, with its top bit ignored.
    private static BigInteger decodeU(byte[] u) {
        byte[] bigEndian = new byte[u.length];
        for (int i = 0; i < u.length; i++) {
            bigEndian[i] = u[u.length - 1 - i];
        }
        bigEndian[0] &= 0x7f;
        return new BigInteger(1, bigEndian);
    }
}
