package app.core;

/**
 * Callbacks for support action mode: creating the mode, plus its start and finish.
 */
public interface ActionModeCallback {
    void onSupportActionModeFinished(ClickAction2 mode);

    void onSupportActionModeStarted(ClickAction2 mode);

    ClickAction2 onWindowStartingSupportActionMode(ActionMenuPresenterHolder callback);
}
