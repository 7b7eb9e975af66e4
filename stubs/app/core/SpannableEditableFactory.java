// Stand-in for emoji2-views-helper's package-private EmojiEditableFactory, for the copy
// EmojiEditTextHelper (which creates the one shared instance under lock): makes the EditText's
// editables as emoji2's SpannableBuilder, which keeps emoji spans in place while the layout's
// change watcher sees edits.
package app.core;

import android.text.Editable;

import androidx.emoji2.text.SpannableBuilder;

public final class SpannableEditableFactory extends Editable.Factory {
    public static final Object lock = new Object();
    public static volatile Editable.Factory instance;
    private static Class<?> watcherClass;

    public SpannableEditableFactory() {
        try {
            watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, getClass().getClassLoader());
        } catch (Throwable ignored) {
            // Without the layout's watcher class, editables are the platform's own.
        }
    }

    @Override
    public Editable newEditable(CharSequence source) {
        if (watcherClass != null) {
            return SpannableBuilder.create(watcherClass, source);
        }
        return super.newEditable(source);
    }
}
