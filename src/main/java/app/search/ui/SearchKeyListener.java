/*
 * Runs a search when Enter is pressed in the search activity.
 */
package app.search.ui;

import android.view.KeyEvent;
import android.view.View;

import com.example.search.SearchActivity;

public final class SearchKeyListener implements View.OnKeyListener {
    public final SearchActivity activity;

    public SearchKeyListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting only on ACTION_DOWN gives one search per press; returning false lets the event
        // keep going to other handlers.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.performSearch();
        }
        return false;
    }
}
