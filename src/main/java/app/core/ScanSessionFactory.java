package app.core;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Each get() builds a new ScanSession, pulling every dependency from its provider at that moment.
 */
public final class ScanSessionFactory implements Provider2 { 

	public final InstanceProvider contextProvider;

	public final InstanceProvider audioProvider;

	public final InstanceProvider configProvider;

	public final InstanceProvider cameraProvider;

	public final InstanceProvider executorProvider;

	public final InstanceProvider sessionProvider;

	public final InstanceProvider encoderProvider;

	public final InstanceProvider decoderProvider;

	public final InstanceProvider storageProvider;

    @Override
    public final Object get() {
        Context context = (Context) contextProvider.get();
        ContextBoundLoader settings = (ContextBoundLoader) audioProvider.get();
        DetectionOverlay detectionOverlay = (DetectionOverlay) configProvider.get();
        PreviewController previewView = (PreviewController) cameraProvider.get();
        Executor executor = (Executor) executorProvider.get();
        ListenerSource phoneDetectionEventStorage = (ListenerSource) sessionProvider.get();
        StateListener eventListener = (StateListener) encoderProvider.get();
        StateListener hotspotStateListener = (StateListener) decoderProvider.get();
        FileStorageProvider externalFileStorageProvider = (FileStorageProvider) storageProvider.get();
        // Argument order must match the ScanSession constructor. Each object is cast to the type
        // its slot expects, so a wrongly bound provider fails here with ClassCastException, not at
        // construction.
        return new ScanSession(context,settings,detectionOverlay,previewView,executor,phoneDetectionEventStorage,eventListener,hotspotStateListener,externalFileStorageProvider);
    }

    /**
     * Only seven providers come from the caller. The two StateListener providers are always the
     * static module providers.
     */
    public ScanSessionFactory(InstanceProvider contextProvider, InstanceProvider audioProvider, InstanceProvider configProvider, ScopedProvider cameraProvider, InstanceProvider executorProvider, InstanceProvider sessionProvider, InstanceProvider storageProvider) {
        StaticProvider eventProvider = EventListenerModule.PROVIDER;
        StaticProvider hotspotProvider = HotspotListenerModule.PROVIDER;
        this.contextProvider = contextProvider;
        this.audioProvider = audioProvider;
        this.configProvider = configProvider;
        this.cameraProvider = cameraProvider;
        this.executorProvider = executorProvider;
        this.sessionProvider = sessionProvider;
        // encoderProvider fills the eventListener slot and decoderProvider the
        // hotspotStateListener slot.
        this.encoderProvider = eventProvider;
        this.decoderProvider = hotspotProvider;
        this.storageProvider = storageProvider;
    }
}
