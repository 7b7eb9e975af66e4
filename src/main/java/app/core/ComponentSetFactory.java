/*
 * A shared factory that asks the component container for the set of every registered AppUtils
 * instance and wraps that set in a new ComponentHolder2.
 */
package app.core;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.Set;

public final class ComponentSetFactory implements ComponentFactory {

  public static final ComponentSetFactory INSTANCE = new ComponentSetFactory();

  @Override
  public final Object create(ComponentContainer container) {
    Set setOf = container.setOf(AppUtils.class);
    return new ComponentHolder2(setOf);
  }
}
