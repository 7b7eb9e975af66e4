package app.core;

import androidx.appcompat.widget.SearchView;

public final class SearchViewTask implements Runnable {
    public final int mode;
    public final SearchView searchView;

    @Override
    public final void run() {
        // Mode 0 calls the view's i(); every other mode clears the suggestion cursor, and only
        // when the adapter is a QuerySuggestionAdapter.
        switch (mode) {
            case 0:
                final SearchView searchView = this.searchView;
                searchView.i();
                break;
            default:
                final SearchView searchView2 = this.searchView;
                final ListDataAdapter adapter = searchView2.S;
                if (adapter instanceof QuerySuggestionAdapter) {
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
