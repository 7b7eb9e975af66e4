/*
 * Load callback that holds a SwitchCompat (mode 0) or an EditText (mode 1) through a weak
 * reference, so a pending callback does not keep the view alive. Each callback first reads the
 * reference and acts only on what it finds. For a switch still reachable both callbacks throw
 * UnsupportedOperationException; on execute an edit text is handed to
 * EmojiTextWatcher.updateEditText.
 */
package app.core;

import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import java.lang.ref.WeakReference;

public final class WeakViewUpdater extends LoadCallback {
    public final WeakReference viewRef;
    public final int mode;

    public WeakViewUpdater(SwitchCompat view) {
        mode = 0;
        viewRef = new WeakReference(view);
    }

    public WeakViewUpdater(EditText editText) {
        mode = 1;
        viewRef = new WeakReference(editText);
    }

    /**
     * Mode 1 does nothing on cancel, and mode 0 acts only while the switch is still reachable.
     */
    @Override
    public final void onCancel() {
        final int mode = this.mode;
        switch (mode) {
            case 0:
                SwitchCompat view = (SwitchCompat) viewRef.get();
                if (view != null) {
                    throw new UnsupportedOperationException("AppCompat 1.3.1's SwitchCompat has no emoji callback"); // was: view.RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ();
                }
            default:
        }
    }

    @Override
    public final void onExecute() {
        final int mode = this.mode;
        switch (mode) {
            case 0:
                SwitchCompat view = (SwitchCompat) viewRef.get();
                if (view != null) {
                    throw new UnsupportedOperationException("AppCompat 1.3.1's SwitchCompat has no emoji callback"); // was: view.RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ();
                }
                break;

            default:
                // The edit text may already be collected, and the result of get is passed on
                // without a null check.
                EditText editText = (EditText) viewRef.get();
                EmojiTextWatcher.updateEditText(editText, 1);
        }
    }
}
