package app.core;

import android.content.Context;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Each get() builds a new Uploader of the data transport, pulling every dependency from its
 * provider at that moment.
 */
public final class ScanSessionFactory implements Factory { 

	public final Provider contextProvider;

	public final Provider audioProvider;

	public final Provider configProvider;

	public final Provider cameraProvider;

	public final Provider executorProvider;

	public final Provider sessionProvider;

	public final Provider encoderProvider;

	public final Provider decoderProvider;

	public final Provider storageProvider;

    @Override
    public final Object get() {
        Context context = (Context) contextProvider.get();
        BackendRegistry settings = (BackendRegistry) audioProvider.get();
        EventStore detectionOverlay = (EventStore) configProvider.get();
        WorkScheduler previewView = (WorkScheduler) cameraProvider.get();
        Executor executor = (Executor) executorProvider.get();
        SynchronizationGuard phoneDetectionEventStorage = (SynchronizationGuard) sessionProvider.get();
        Clock eventListener = (Clock) encoderProvider.get();
        // Argument order must match the Uploader constructor. Each object is cast to the type its
        // slot expects, so a wrongly bound provider fails here with ClassCastException, not at
        // construction. The served uploader takes neither the uptime clock (decoderProvider) nor
        // the health-metrics store (storageProvider).
        return new Uploader(context,settings,detectionOverlay,previewView,executor,phoneDetectionEventStorage,eventListener);
    }

    /**
     * Only seven providers come from the caller. The two clock providers are always the static
     * module providers.
     */
    public ScanSessionFactory(Provider contextProvider, Provider audioProvider, Provider configProvider, Provider cameraProvider, Provider executorProvider, Provider sessionProvider, Provider storageProvider) {
        Provider eventProvider = TimeModule_EventClockFactory.create();
        Provider hotspotProvider = TimeModule_UptimeClockFactory.create();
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
