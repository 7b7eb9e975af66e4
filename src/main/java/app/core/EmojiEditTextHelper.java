/*
 * Adds emoji processing to an EditText. The constructor attaches an EmojiTextWatcher to the text
 * and installs a SpannableEditableFactory that all helpers share. The overrides wrap the key
 * listener and input connection in emoji-aware versions. setEnabled flips the watcher's flag and,
 * when turning it on, passes the current EmojiCompat load state to updateEditText.
 */
package app.core;

import android.text.method.KeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.core.util.Preconditions;
import androidx.emoji2.text.EmojiCompat;

import java.util.concurrent.locks.ReadWriteLock;

public final class EmojiEditTextHelper extends BaseRecord {
    public final EditText editText;
    public final EmojiTextWatcher watcher;

    public EmojiEditTextHelper(EditText editText) {
        super(10);
        this.editText = editText;
        this.watcher = new EmojiTextWatcher(editText);
        editText.addTextChangedListener(this.watcher);
        // Double-checked locking: the outer test skips the monitor once the factory exists, and
        // the inner test stops two threads that both passed the first test from each building one.
        if (SpannableEditableFactory.instance == null) {
            synchronized (SpannableEditableFactory.lock) {
                if (SpannableEditableFactory.instance == null) {
                    SpannableEditableFactory.instance = new SpannableEditableFactory();
                }
            }
        }
        editText.setEditableFactory(SpannableEditableFactory.instance);
    }

    @Override
    public final KeyListener wrapKeyListener(KeyListener keyListener) {
        // An already-wrapped listener is returned as is, so repeated calls never nest wrappers;
        // null stays null rather than being wrapped.
        if (keyListener instanceof EmojiKeyListener) {
            return keyListener;
        }
        if (keyListener == null) {
            return null;
        }
        return new EmojiKeyListener(keyListener);
    }

    @Override
    public final InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        // The same check keeps an existing EmojiInputConnection from being wrapped a second time.
        if (inputConnection instanceof EmojiInputConnection) {
            return inputConnection;
        }
        return new EmojiInputConnection(this.editText, inputConnection, editorInfo);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        EmojiTextWatcher emojiTextWatcher = this.watcher;
        // Nothing happens when the flag already matches, so repeated calls neither unregister nor
        // reprocess again.
        if (emojiTextWatcher.enabled != enabled) {
            if (emojiTextWatcher.updater != null) {
                // Unregisters the watcher's init callback under the write lock.
                EmojiCompat emojiCompat = EmojiCompat.get();
                LoadCallback updater = emojiTextWatcher.updater;
                Preconditions.checkNotNull(updater, "initCallback cannot be null");
                // was: ((ReadWriteLock) emojiCompat.initLock).writeLock().lock(); (the public unregister takes that lock)
                try {
                    emojiCompat.unregisterInitCallback(updater);
                } finally {
                    // was: ((ReadWriteLock) emojiCompat.initLock).writeLock().unlock();
                }
            }
            emojiTextWatcher.enabled = enabled;
            if (enabled) {
                // Only enabling touches the text, so disabling leaves the existing content as it
                // is.
                EmojiTextWatcher.updateEditText(emojiTextWatcher.editText, EmojiCompat.get().getLoadState());
            }
        }
    }
}
