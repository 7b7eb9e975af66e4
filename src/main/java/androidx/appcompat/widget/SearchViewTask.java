/*
 * Runnable that performs one of two deferred actions on a SearchView, chosen by the mode passed to
 * the constructor; both fields are fixed at construction and read when run() executes.
 */
package androidx.appcompat.widget;

import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.CursorAdapter;

public final class SearchViewTask implements Runnable {
    /**
     * Only 0 is distinguished; any other value, negatives included, takes the default branch.
     */
    public final int mode;
    public final SearchView searchView;

    @Override
    public final void run() {
        // Mode 0 calls the view's updateFocusedState(); every other mode clears the suggestion
        // cursor, and only when the adapter is a SuggestionsAdapter.
        switch (mode) {
            case 0:
                final SearchView searchView = this.searchView;
                searchView.updateFocusedState();
                break;
            default:
                final SearchView searchView2 = this.searchView;
                final CursorAdapter adapter = searchView2.mSuggestionsAdapter;
                if (adapter instanceof SuggestionsAdapter) {
                    // CursorAdapter.changeCursor closes the previous cursor, so passing null
                    // releases it.
                    adapter.changeCursor(null);
                    break;
                }
                break;
        }
    }

    public SearchViewTask(final SearchView searchView, int n) {
        this.mode = n;
        this.searchView = searchView;
    }
}
