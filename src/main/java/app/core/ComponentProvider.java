/*
 * Builds one of three Firebase objects when get() is called, chosen by kind. Kind 0 gives
 * data-collection config storage from an app and a context, kind 1 gives an instance made by a
 * component's factory against a runtime, and other kinds give heartbeat info storage for a context
 * and key. The two Object fields are cast differently for each kind, so callers must pass them in
 * the matching order.
 */
package app.core;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.events.Publisher;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.inject.Provider;
import com.google.firebase.internal.DataCollectionConfigStorage;

public final class ComponentProvider implements Provider {
  public final Object firstArg;
  public final int kind;
  public final Object secondArg;

  public ComponentProvider(int kind, Object first, Object second) {
    this.kind = kind;
    this.firstArg = first;
    this.secondArg = second;
  }

  @Override
  public final Object get() {
    int kind = this.kind;
    if (kind == 0) {
      FirebaseApp app = (FirebaseApp) this.firstArg;
      return new DataCollectionConfigStorage((Context) this.secondArg, app.getPersistenceKey(), app.get(Publisher.class));
    }
    // Any kind other than 0 and 1 returns heartbeat storage, including the 2 set by the Context
    // constructor.
    if (kind != 1) {
      return DefaultHeartBeatController.getHeartBeatInfoStorage((Context) this.secondArg, (String) this.firstArg);
    }
    return ((Component) this.secondArg).getFactory().create((ComponentRuntime) this.firstArg);
  }

  /**
   * Stores the key in firstArg and the context in secondArg, matching the casts in the heartbeat
   * branch.
   */
  public ComponentProvider(Context context, String key) {
    this.kind = 2;
    this.secondArg = context;
    this.firstArg = key;
  }
}
