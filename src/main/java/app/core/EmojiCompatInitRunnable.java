/*
 * Loads the configured EmojiCompat instance inside a named trace section, and does nothing beyond
 * tracing when EmojiCompat has not been configured.
 */
package app.core;

import androidx.core.os.TraceCompat;
import androidx.emoji2.text.EmojiCompat;

public final class EmojiCompatInitRunnable implements Runnable {
    @Override
    public final void run() {
        try {
            TraceCompat.beginSection("EmojiCompat.EmojiCompatInitializer.run");
            if (EmojiCompat.isConfigured()) {
                EmojiCompat.get().load();
            }
        } finally {
            TraceCompat.endSection();
        }
    }
}
