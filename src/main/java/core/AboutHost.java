package core;

import app.core.AboutCallback;

/** The about screen, which its list's rows call back through openPage. */
public interface AboutHost extends AboutCallback {
}
