package app.search.ui;

import com.example.search.SearchActivity;

/** Holds the search screen for the task that shows its saved top sites. */
public final class TopSitesHolder {
    public final SearchActivity activity;

    public TopSitesHolder(SearchActivity activity) {
        this.activity = activity;
    }
}
