/*
 * Filters text inserted into a TextView through EmojiCompat. When emoji data has loaded (state 1),
 * the inserted slice is replaced by EmojiCompat's processed copy. While loading is pending or not
 * yet started (states 0 and 3), a reusable callback is registered and the text passes through
 * unchanged. Any other state, and layout-editor previews, also leave the text untouched.
 */
package app.core;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

public final class EditTextInputFilter implements InputFilter {
    public final TextView editText;
    public EmojiFilterCallback cachedHandler;

    public EditTextInputFilter(TextView textView) {
        editText = textView;
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend) {
        if (editText.isInEditMode()) {
            return charSequence;
        }
        switch (EmojiCompat.get().getLoadState()) {
            case 1:
                // This holds when the source is the view's own current text object and the
                // destination is empty at offset 0. That case, like a null source, is returned
                // without processing.
                boolean isKeyboardDeletion = dend == 0 && dstart == 0 && dest.length() == 0 && charSequence == editText.getText();
                if (isKeyboardDeletion || charSequence == null) {
                    return charSequence;
                }
                // Only the inserted range is processed; for example, start 2 and end 5 send a
                // three-character sub-sequence to process.
                if (start != 0 || end != charSequence.length()) {
                    charSequence = charSequence.subSequence(start, end);
                }
                return EmojiCompat.get().process(charSequence, 0, charSequence.length());
            case 0:
            case 3:
                // Not loaded yet: register a callback so the text is processed once loading finishes
                EmojiCompat emojiManager = EmojiCompat.get();
                // The callback is created once and reused, so repeated filter calls during loading
                // register the same object.
                if (cachedHandler == null) {
                    cachedHandler = new EmojiFilterCallback(editText, this);
                }
                emojiManager.registerInitCallback(cachedHandler);
            // States 0 and 3 deliberately fall through to here after registering, so the text is
            // returned unprocessed for now.
            default:
                return charSequence;
        }
    }

}
