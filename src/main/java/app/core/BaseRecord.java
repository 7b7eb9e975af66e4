package app.core;

import android.text.InputFilter;
import android.text.method.KeyListener;
import android.text.method.TransformationMethod;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * The base of the helpers that text views and edit texts hand their input to (kind tells which
 * helper): with nothing to add, each passes what it is given through unchanged.
 */
public class BaseRecord {
    public final int kind;

    public BaseRecord(int kind) {
        this.kind = kind;
    }

    public InputFilter[] filterInputs(InputFilter[] filters) {
        return filters;
    }

    public TransformationMethod wrapTransformation(TransformationMethod method) {
        return method;
    }

    public void updateTransformation(boolean convertBackToViewSpace) {
    }

    public KeyListener wrapKeyListener(KeyListener keyListener) {
        return keyListener;
    }

    public InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        return inputConnection;
    }

    public void setEnabled(boolean enabled) {
    }

    public boolean isEnabled() {
        return false;
    }
}
