/*
 * Hides the keyboard and drops search field focus when the result list scrolls.
 */
package app.search.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.SearchActivity;

public final class SearchScrollListener extends RecyclerView.OnScrollListener {

    public final SearchActivity activity;

    public SearchScrollListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only positive dy with horizontal movement under 5 pixels counts, so sideways swipes
        // leave the keyboard up.
        if (dy > 0 && Math.abs(dx) < 5) {
            SearchActivity activity = this.activity;
            SearchActivity.hideKeyboard(activity);
            activity.searchEdit.clearFocus();
        }
    }
}
