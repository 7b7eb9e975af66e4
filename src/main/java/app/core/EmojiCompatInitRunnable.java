package app.core;

public final class EmojiCompatInitRunnable implements Runnable {
    @Override
    public final void run() {
        // The finally block closes the trace section even when init throws.
        try {
            TraceHelper.beginSection("EmojiCompat.EmojiCompatInitializer.run");
            if (!(EmojiSupport.instance == null)) {
                EmojiSupport.getInstance().init();
            }
        } finally {
            TraceHelper.endSection();
        }
    }
}
