package app.core;

import java.io.File;
import java.io.FileInputStream;
import java.util.logging.Logger;

public final class FileSource2 extends ClosedMarker {
    public final ParsedDate provider;
    public final File file;

    public FileSource2(File file, ParsedDate provider) {
        this.provider = provider;
        this.file = file;
    }

    @Override
    public final void readFileInto(DataSink consumer) {
        try {
            File file = this.file;
            Logger logger = OkioLog.logger;
            NullChecks.checkNotNullParameter(file, "<this>");
            StreamSource ibVar = new StreamSource(new FileInputStream(file), StreamTimeout.DEFAULT);
            // If writing fails, the stream is closed with the original throwable passed along, and
            // that throwable then propagates.
            try {
                consumer.writeAll(ibVar);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseUtils.closeFinally(ibVar, th);
                }
            }
            CloseUtils.closeFinally(ibVar, null);
        } catch (Throwable thrown) {
            // Checked exceptions from opening or reading the file leave unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final long getLength() {
        // File.length() returns 0 for a missing file, not an error.
        return this.file.length();
    }

    @Override
    public final ParsedDate getProvider() {
        return this.provider;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
