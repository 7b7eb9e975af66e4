package app.core;

import android.view.View;

/** A tap on an about row: hands the row's page (0 version, 1 terms, 2 privacy, 3 website) to the screen. */
public final class AboutItemClickListener implements View.OnClickListener {
    private static final String[] PAGES = {"app_version", "terms", "privacy", "website"};

    public final AboutItemsAdapter adapter;
    public final int position;
    public final int page;

    public AboutItemClickListener(AboutItemsAdapter adapter, int position, int page) {
        this.adapter = adapter;
        this.position = position;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        adapter.callback.openPage(PAGES[page]);
    }
}
