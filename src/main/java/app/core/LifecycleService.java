/*
 * Service base class that reports its lifecycle as events to a JobQueue owned by the service, and
 * exposes that queue's registry as its lifecycle. onCreate sends ON_CREATE, onBind and onStart
 * send ON_START, and onDestroy sends ON_STOP then ON_DESTROY, each before the superclass call.
 */
package app.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class LifecycleService extends Service implements LifecycleOwner {
  public final JobQueue dispatcher;

  public LifecycleService() {
    dispatcher = new JobQueue((LifecycleOwner) this);
  }

  @Override
  public final IBinder onBind(Intent intent) {
    dispatcher.dispatchEvent(LifecycleEvent.ON_START);
    // A null binder means clients cannot bind to this service.
    return null;
  }

  @Override
  public void onCreate() {
    dispatcher.dispatchEvent(LifecycleEvent.ON_CREATE);
    super.onCreate();
  }

  @Override
  public final void onStart(Intent intent, int startId) {
    dispatcher.dispatchEvent(LifecycleEvent.ON_START);
    super.onStart(intent, startId);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public void onDestroy() {
    dispatcher.dispatchEvent(LifecycleEvent.ON_STOP);
    dispatcher.dispatchEvent(LifecycleEvent.ON_DESTROY);
    super.onDestroy();
  }

  @Override
  public final SessionCallback getLifecycle() {
    // The cast requires the queue's registry to be a LifecycleStateRegistry.
    return (LifecycleStateRegistry) dispatcher.registry;
  }
}
