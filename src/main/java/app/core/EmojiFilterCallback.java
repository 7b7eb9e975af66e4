/*
 * Holds a text view and its emoji filter weakly; once EmojiCompat has loaded, it reprocesses the
 * view's whole text and keeps the selection, but only if the view is attached and still carries
 * the filter.
 */
package app.core;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

/**
 * What an EditTextInputFilter registers while EmojiCompat loads: once it has loaded, the text view's
 * text, typed unprocessed meanwhile, is processed, if the filter is still on the view.
 */
public final class EmojiFilterCallback extends EmojiCompat.InitCallback {
    /**
     * Weak references let the view and the filter be collected while the load is still pending.
     */
    private final WeakReference<TextView> viewRef;
    private final WeakReference<InputFilter> filterRef;

    public EmojiFilterCallback(TextView textView, EditTextInputFilter filter) {
        viewRef = new WeakReference<>(textView);
        filterRef = new WeakReference<>(filter);
    }

    @Override
    public void onInitialized() {
        TextView textView = viewRef.get();
        InputFilter filter = filterRef.get();
        if (textView == null || filter == null || !textView.isAttachedToWindow()) return;
        boolean registered = false;
        for (InputFilter each : textView.getFilters()) {
            registered |= each == filter;
        }
        if (!registered) return;
        CharSequence text = textView.getText();
        CharSequence processed = EmojiCompat.get().process(text);
        // Getting the same instance back means nothing was replaced, so the text is not set again.
        if (processed == text) return;
        // The selection is read before setText and put back after it, so the cursor stays put.
        int start = Selection.getSelectionStart(processed);
        int end = Selection.getSelectionEnd(processed);
        textView.setText(processed);
        if (processed instanceof Spannable && start >= 0 && end >= 0) {
            Selection.setSelection((Spannable) processed, start, end);
        }
    }
}
