/*
 * Pairs a search activity, stored as a plain Object, with a size factor; the empty constructor
 * leaves null and 0.
 */
package app.search.ui;

import com.example.search.SearchActivity;

public final class SearchParams {
    public Object activity;
    public float sizeFactor;

    public SearchParams(SearchActivity activity, float sizeFactor) {
        this.activity = activity;
        this.sizeFactor = sizeFactor;
    }

    public SearchParams() {
    }
}
