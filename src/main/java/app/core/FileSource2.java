/*
 * Sends a file's bytes as an OkHttp request body. The media type is fixed at construction, and the
 * length is read from the file each time it is asked for. writeTo streams the whole file into the
 * sink through an Okio source and closes that source whether the copy succeeds or throws.
 */
package app.core;

import okio.Source;
import okio.Okio;
import okio.BufferedSink;
import okhttp3.RequestBody;
import okhttp3.MediaType;
import kotlin.io.CloseableKt;
import java.io.File;
import java.io.FileInputStream;

public final class FileSource2 extends RequestBody {
    public final MediaType provider;
    public final File file;

    public FileSource2(File file, MediaType provider) {
        this.provider = provider;
        this.file = file;
    }

    @Override
    public final void writeTo(BufferedSink consumer) {
        try {
            File file = this.file;
            Source ibVar = Okio.source(new FileInputStream(file));
            try {
                consumer.writeAll(ibVar);
            } catch (Throwable th) {
                try {
                    // The copy failure is rethrown, and closeFinally then closes the source; any
                    // error from closing is attached to that failure instead of replacing it.
                    throw th;
                } finally {
                    CloseableKt.closeFinally(ibVar, th);
                }
            }
            CloseableKt.closeFinally(ibVar, null);
        } catch (Throwable thrown) {
            // Every failure, including the checked one from opening the file, leaves unchecked
            // through sneakyThrow, because this override declares no exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final long contentLength() {
        return this.file.length();
    }

    @Override
    public final MediaType contentType() {
        return this.provider;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
