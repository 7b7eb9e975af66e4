// Stand-in for emoji2's EmojiCompat.InitCallback as the copy WeakViewUpdater extends it (its
// onInitialized and onFailed under the names onExecute and onCancel); the callback registered with
// the served EmojiCompat, which calls these once loading ends.
package app.core;

import androidx.emoji2.text.EmojiCompat;

public abstract class LoadCallback extends EmojiCompat.InitCallback {
    public void onExecute() {
    }

    public void onCancel() {
    }

    @Override
    public final void onInitialized() {
        onExecute();
    }

    @Override
    public final void onFailed(Throwable throwable) {
        onCancel();
    }
}
