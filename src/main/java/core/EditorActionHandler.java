/*
 * Turns an editor action from the password field into a click on the sign-in screen's button, so
 * both routes run the same sign-in code.
 */
package core;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.velvetro.eye.authentication.EmailSignInActivity;

/** The keyboard's done key in the password field signs in, as the sign-in button does. */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final EmailSignInActivity activity;

    public EditorActionHandler(EmailSignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only Enter's key-down counts, so a press and its release click once; event is null when
        // the action comes from the keyboard's action key.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if ((actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || enter)
                && activity.signInButton != null) {
            activity.signInButton.performClick();
            // True marks the action consumed; false leaves it to the field's default handling.
            return true;
        }
        return false;
    }
}
