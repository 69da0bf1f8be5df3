/*
 * Looks up the search screen's views once from a root view and keeps them in final fields for
 * later use.
 */
package app.search.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.search.view.ObservableNestedScrollView;
import com.foldlauncher.launcher.R;

public final class SearchViewHolder {

    public final View helperView;
    public final View darkView;
    public final View root;
    public final View searchResult;
    /**
     * searchInput must be an EditText and the three buttons must be ImageViews, or the generic
     * findViewById assignment throws ClassCastException.
     */
    public final EditText searchInput;
    public final ImageView searchButton;
    public final ImageView deleteButton;
    public final ImageView settingButton;
    /**
     * Typed as ObservableNestedScrollView, so the view under that id must be of that class or the
     * assignment fails with a ClassCastException.
     */
    public final ObservableNestedScrollView scrollView;
    public final LinearLayout cardContainer;
    public final View searchEngine;

    /**
     * Each field comes from findViewById on root, so an id missing from the inflated layout leaves
     * that field null.
     */
    public SearchViewHolder(View root) {
        this.root = root;
        RelativeLayout container = root.findViewById(R.id.search_container);
        scrollView = root.findViewById(androidx.appcompat.R.id.home);
        cardContainer = root.findViewById(R.id.card_container);
        LinearLayout searchLayout = root.findViewById(R.id.search_layout);
        ImageView searchbar = root.findViewById(R.id.top_search_style);
        searchEngine = root.findViewById(R.id.search_engine);
        searchResult = root.findViewById(R.id.search_result);
        searchInput = root.findViewById(R.id.top_content);
        searchButton = root.findViewById(R.id.top_search);
        deleteButton = root.findViewById(R.id.top_search_delete);
        settingButton = root.findViewById(R.id.top_search_setting);
        helperView = root.findViewById(R.id.helper_view);
        darkView = root.findViewById(R.id.search_dark);
    }
}
