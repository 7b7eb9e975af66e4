/*
 * Gson UnsafeAllocator that creates objects through a Method supplied at construction. newInstance
 * first rejects interfaces and abstract classes. It then invokes that method statically, passing
 * the requested class and Object.class, and returns the method's result.
 */
package app.core;

import java.lang.reflect.Modifier;
import com.google.gson.internal.UnsafeAllocator;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Creates instances by reflectively invoking a static factory method. */
public final class ReflectiveInstanceFactory extends UnsafeAllocator {

  public final Method allocateMethod;

  @Override
  public final Object newInstance(Class messageType)
      throws IllegalAccessException, InvocationTargetException {
    validateClass(messageType);
    // A null receiver means the method must be static. Reflection failures surface as the declared
    // checked exceptions.
    return allocateMethod.invoke(null, messageType, Object.class);
  }

  /** Abstract classes and interfaces can't be made without a constructor. */
  private static void validateClass(Class type) {
    int modifiers = type.getModifiers();
    // This check runs before the invoke, so the factory method is never asked for a type that
    // cannot have a direct instance.
    if (Modifier.isInterface(modifiers) || Modifier.isAbstract(modifiers)) {
      throw new UnsupportedOperationException("Can't instantiate abstract class or interface " + type.getName());
    }
  }

  public ReflectiveInstanceFactory(Method allocateMethod) {
    this.allocateMethod = allocateMethod;
  }
}
