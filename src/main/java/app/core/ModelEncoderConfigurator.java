/*
 * Bundles four unrelated roles into one stateless class. It configures report-record encoders by
 * delegating to AutoBatchedLogRequestEncoder.CONFIG, logs model-preload failures through
 * MobileVisionBase's logger, supplies a value from zznp.zzm(), and acts as a media DRM that cannot
 * open a session. With no fields, the three static instances behave the same.
 */
package app.core;

import android.media.MediaDrmException;
import android.util.Log;

import com.google.android.datatransport.cct.internal.AutoBatchedLogRequestEncoder;
import com.google.android.gms.internal.measurement.zznp;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.config.EncoderConfig;
import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the encoders for the report records, handles model preload failures and serves as a placeholder
 * media DRM whose sessions cannot be opened.
 */
public final class ModelEncoderConfigurator implements Configurator, MediaDrmBridge, OnFailureListener, Supplier {
    public static final ModelEncoderConfigurator defaultInstance = new ModelEncoderConfigurator();
    public static final ModelEncoderConfigurator altInstance = new ModelEncoderConfigurator();
    public static final ModelEncoderConfigurator thirdInstance = new ModelEncoderConfigurator();

    /**
     * Maps each report record class of the data transport's batched log requests to its encoder,
     * one registration per type.
     */
    @Override
    public void configure(EncoderConfig encoderConfig) {
        // Registration is delegated entirely; the shared CONFIG decides which encoders are added.
        AutoBatchedLogRequestEncoder.CONFIG.configure(encoderConfig);
    }

    /**
     * Called when preloading a model resource fails; logs the failure when the tag is loggable at
     * error level (6).
     */
    @Override
    public void onFailure(Exception e) {
        TaggedLogger logger = MobileVisionBase.i;
        if (Log.isLoggable(logger.tag, 6)) {
            String message = "Error preloading model resource";
            String prefix = logger.prefix;
            // A null prefix leaves the message unchanged; otherwise the prefix is prepended with
            // no separator.
            if (prefix != null) {
                message = prefix.concat(message);
            }
            Log.e(logger.tag, message, e);
        }
    }

    @Override
    public Object get() {
        // Each call returns whatever zznp.zzm() produces; nothing is cached here.
        return zznp.zzm();
    }

    @Override
    public byte[] openSession() throws MediaDrmException {
        // Because opening always throws, callers never get a session id, and the session-based key
        // and property methods below throw IllegalStateException.
        throw new MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.");
    }

    @Override
    public byte[] getKeyRequest(byte[] adp, byte[] adp2) {
        throw new IllegalStateException();
    }

    @Override
    public DrmKeyRequest createKeyRequest(byte[] adp, List list, int keyType, HashMap hashMap) {
        throw new IllegalStateException();
    }

    @Override
    public void provideKeyResponse(byte[] adp, byte[] adp2) {
        throw new IllegalStateException();
    }

    @Override
    public DrmCryptoConfig queryKeyStatus(byte[] adp) {
        throw new IllegalStateException();
    }

    /**
     * closeSession, setListener, setDrmEventListener and release do nothing, so cleanup and
     * listener setup never throw.
     */
    @Override
    public void closeSession(byte[] adp) {
    }

    @Override
    public void restoreKeys(byte[] adp) {
        throw new IllegalStateException();
    }

    @Override
    public int getMaxSessions() {
        // Reports one session as the maximum, even though openSession never succeeds.
        return 1;
    }

    @Override
    public boolean requiresSecureDecoder(String str, byte[] adp) {
        throw new IllegalStateException();
    }

    @Override
    public void setListener(byte[] adp, PlaybackSessionId sessionId) {
    }

    @Override
    public Map getPropertyByteArray(byte[] adp) {
        throw new IllegalStateException();
    }

    @Override
    public DrmProvisionRequest getPropertyString() {
        throw new IllegalStateException();
    }

    @Override
    public void setDrmEventListener(DrmEventListener listener) {
    }

    @Override
    public void release() {
    }
}
