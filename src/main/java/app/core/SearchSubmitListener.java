package app.core;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

public final class SearchSubmitListener implements TextView.OnEditorActionListener {

    public final SearchView searchView;

    public SearchSubmitListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Submits the query typed so far, as the search view's own submit does.
        searchView.setQuery(searchView.getQuery(), true);
        // Returning true consumes every editor action, whatever actionId, so default handling
        // never runs.
        return true;
    }
}
