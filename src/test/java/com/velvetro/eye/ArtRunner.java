package com.velvetro.eye;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptor;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.internal.bytecode.MethodSignature;
import org.robolectric.util.Function;

/**
 * Robolectric with ART's direct buffers: on ART, ByteBuffer.allocateDirect gives a buffer that has
 * an array, which the app reads (YuvConverter.toNv12); the desktop JVM's has none. For the app's
 * classes that do so, Robolectric hands the call to a buffer with an array.
 */
public class ArtRunner extends RobolectricTestRunner {
    /** The app's classes that read the array of a direct buffer they allocate. */
    private static final String[] DIRECT_BUFFER_USERS = {"app.core.YuvConverter"};

    public ArtRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Collection<Interceptor> findInterceptors() {
        List<Interceptor> interceptors = new ArrayList<>(super.findInterceptors());
        interceptors.add(new AllocateDirectInterceptor());
        return interceptors;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder builder = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        for (String className : DIRECT_BUFFER_USERS) {
            builder.addInstrumentedClass(className);
        }
        return builder.addInterceptedMethod(new MethodRef(ByteBuffer.class, "allocateDirect")).build();
    }

    /** ByteBuffer.allocateDirect as ART answers it: a buffer of that capacity with an array. */
    public static final class AllocateDirectInterceptor extends Interceptor {
        public AllocateDirectInterceptor() {
            super(new MethodRef(ByteBuffer.class, "allocateDirect"));
        }

        static ByteBuffer allocateDirect(int capacity) {
            return ByteBuffer.allocate(capacity);
        }

        @Override
        public Function<Object, Object> handle(MethodSignature methodSignature) {
            return (theClass, value, params) -> allocateDirect((Integer) params[0]);
        }

        @Override
        public MethodHandle getMethodHandle(String methodName, MethodType type) throws NoSuchMethodException, IllegalAccessException {
            return MethodHandles.lookup().findStatic(getClass(), "allocateDirect", MethodType.methodType(ByteBuffer.class, int.class));
        }
    }
}
