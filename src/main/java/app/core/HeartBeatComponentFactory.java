/*
 * Stateless Firebase component factory shared through INSTANCE. Each create call looks up the
 * container's Context and wraps it in a new ContextComponent.
 */
package app.core;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class HeartBeatComponentFactory implements ComponentFactory {
  public static final HeartBeatComponentFactory INSTANCE = new HeartBeatComponentFactory();

  @Override
  public final Object create(ComponentContainer componentContainer) {
    return new ContextComponent(componentContainer.get(Context.class));
  }
}
