// Stand-in for emoji2-views-helper's package-private EmojiTextWatcher, for the copy
// EmojiEditTextHelper (its watcher) and WeakViewUpdater kind 1 (its init callback, which calls
// updateEditText): processes the text an EditText changes with the served EmojiCompat, or, while
// EmojiCompat loads, registers a WeakViewUpdater that processes the whole text once it has loaded.
package app.core;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiTextWatcher implements TextWatcher {
    public final EditText editText;
    public WeakViewUpdater updater;
    public boolean enabled = true;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (editText.isInEditMode() || !enabled || !EmojiCompat.isConfigured()) {
            return;
        }
        if (before <= count && text instanceof Spannable) {
            switch (EmojiCompat.get().getLoadState()) {
                case EmojiCompat.LOAD_STATE_SUCCEEDED:
                    EmojiCompat.get().process(text, start, start + count);
                    break;
                case EmojiCompat.LOAD_STATE_DEFAULT:
                case EmojiCompat.LOAD_STATE_LOADING:
                    if (updater == null) {
                        updater = new WeakViewUpdater(editText);
                    }
                    EmojiCompat.get().registerInitCallback(updater);
                    break;
                default:
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /** Processes the whole text of a still attached EditText once EmojiCompat has loaded, keeping its selection. */
    public static void updateEditText(EditText editText, int loadState) {
        if (loadState != EmojiCompat.LOAD_STATE_SUCCEEDED || editText == null || !editText.isAttachedToWindow()) {
            return;
        }
        Editable text = editText.getEditableText();
        int start = Selection.getSelectionStart(text);
        int end = Selection.getSelectionEnd(text);
        EmojiCompat.get().process(text);
        if (start >= 0 && end >= 0) {
            Selection.setSelection(text, start, end);
        } else if (start >= 0) {
            Selection.setSelection(text, start);
        } else if (end >= 0) {
            Selection.setSelection(text, end);
        }
    }
}
