package app.core;

/**
 * The about screen as its list sees it: a tapped row hands its key (privacy, terms, app_version,
 * website) to openPage.
 */
public interface AboutCallback {
    void openPage(String action);
}
