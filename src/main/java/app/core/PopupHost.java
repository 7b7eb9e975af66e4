package app.core;

import android.content.Context;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The host (an activity's compat delegate): a ReceiverBinding registers on its context, a drawer
 * toggle reads its action bar.
 */
public class PopupHost {
    public final Context context;

    public PopupHost(Context context) {
        this.context = context;
    }

    /** The activity's support action bar once initActionBar has read it; null without one. */
    public ActionBar actionBar;

    /** Reads the activity's support action bar (AppCompat creates the window's bar on first read). */
    public void initActionBar() {
        if (context instanceof AppCompatActivity) {
            actionBar = ((AppCompatActivity) context).getSupportActionBar();
        }
    }

    /** The action bar's themed context, or the host's own context without an action bar. */
    public Context getThemedContext() {
        initActionBar();
        Context themed = actionBar != null ? actionBar.getThemedContext() : null;
        return themed != null ? themed : context;
    }
}
