/*
 * Declares the DRM operations the player needs: opening and closing sessions, building key
 * requests and applying responses, key status, restoring keys, capability and property queries,
 * listeners and release.
 */
package app.core;

import android.media.MediaDrmException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A media DRM as the player uses it: sessions, key requests and responses, properties. */
public interface MediaDrmBridge {
    /**
     * Only openSession declares the platform's checked MediaDrmException.
     */
    byte[] openSession() throws MediaDrmException;

    byte[] getKeyRequest(byte[] scope, byte[] response);

    DrmKeyRequest createKeyRequest(byte[] scope, List schemeDatas, int keyType, HashMap optionalParameters);

    void provideKeyResponse(byte[] scope, byte[] response);

    DrmCryptoConfig queryKeyStatus(byte[] sessionId);

    void closeSession(byte[] sessionId);

    void restoreKeys(byte[] sessionId);

    int getMaxSessions();

    boolean requiresSecureDecoder(String mimeType, byte[] sessionId);

    void setListener(byte[] sessionId, PlaybackSessionId playbackSessionId);

    Map getPropertyByteArray(byte[] sessionId);

    DrmProvisionRequest getPropertyString();

    void setDrmEventListener(DrmEventListener listener);

    void release();
}
