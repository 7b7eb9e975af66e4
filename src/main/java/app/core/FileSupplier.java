/*
 * Wraps a non-null File as a resource of size 1. get returns the file, and recycle does nothing.
 */
package app.core;

import java.io.File;

public final class FileSupplier implements FileSource {
    public final Object file;

    public FileSupplier(File file) {
        // Fails at construction when the file is null, so get never returns null.
        kotlin.jvm.internal.Intrinsics.checkNotNull(file);
        this.file = file;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final Class getResourceClass() {
        return file.getClass();
    }

    @Override
    public final Object get() {
        return file;
    }
}
