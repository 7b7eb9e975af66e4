package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Creates instances by reflectively invoking a static factory method. */
public final class ReflectiveInstanceFactory extends TaskRunner2 {

  public final Method allocateMethod;

  @Override
  public final Object createInstance(Class messageType)
      throws IllegalAccessException, InvocationTargetException {
    validateClass(messageType);
    // The receiver is null because the method is static; the type and Object.class are its two
    // arguments.
    return allocateMethod.invoke(null, messageType, Object.class);
  }

  public ReflectiveInstanceFactory(Method allocateMethod) {
    this.allocateMethod = allocateMethod;
  }
}
