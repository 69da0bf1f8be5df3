/*
 * Sets up the search screen: an engine choice stored in the "engine_style" preferences file, a
 * query box, and two cards that start hidden. performSearch turns the query into the engine's
 * address and opens it with ACTION_VIEW; the key listener, the search button and an incoming
 * ACTION_SEARCH intent all lead there. hotWords and topSites are filled elsewhere. topSitesAdapter
 * reads topSites directly, while showHotWords rebuilds the hot-word rows from hotWords on each
 * call.
 */
package com.example.search;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.search.ui.SearchKeyListener;
import app.search.ui.SearchScrollListener;
import app.search.ui.SearchViewHolder;
import com.example.search.model.HotWordInfo;
import com.foldlauncher.launcher.R;

import app.search.ui.RadioCheckListener;

import java.util.ArrayList;

import model.AppIconInfo;

/**
 * The search screen. The typed query (or the one it was started with) goes, on Enter or the search
 * button, to the web search of the engine chosen in "engine_style" (Google unless set), opened in
 * the browser. Hot words and top sites show in cards once they are loaded.
 */
public class SearchActivity extends AppCompatActivity {
    public Context appContext;
    public SharedPreferences engineStylePrefs;
    public ImageView searchBigIcon;
    public TextView searchBigText;
    public EditText searchEdit;
    public SearchViewHolder holder;
    public CardBinding hotWordsBinding;
    public CardBinding topSitesBinding;
    /**
     * Read only by showHotWords, so it must be filled before that is called.
     */
    public ArrayList<HotWordInfo> hotWords = new ArrayList<>();
    /**
     * The same list object the adapter shows, so filling it and notifying the adapter updates the
     * grid.
     */
    public ArrayList<AppIconInfo> topSites = new ArrayList<>();
    public TopSitesAdapter topSitesAdapter;

    /** A card of the search screen; `content` is its root, shown or hidden as a whole. */
    public static final class CardBinding {
        public final LinearLayout content;

        public CardBinding(LinearLayout content) {
            this.content = content;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        appContext = getApplicationContext();
        // Mode 0 is MODE_PRIVATE; the file and its key share the name "engine_style".
        engineStylePrefs = getSharedPreferences("engine_style", 0);
        holder = new SearchViewHolder(findViewById(R.id.search_root));
        searchEdit = holder.searchInput;
        searchBigIcon = (ImageView) findViewById(R.id.search_big_icon);
        // The big icon follows the stored engine, falling back to Google when nothing is stored.
        searchBigIcon.setImageResource(engineIcon(engineStylePrefs.getString("engine_style", "google")));
        searchBigText = (TextView) findViewById(R.id.search_big_text);
        RadioGroup engines = (RadioGroup) findViewById(R.id.search_engine);
        // The stored engine shows as chosen (each button's tag is its engine), its name on the big button.
        RadioButton chosen = engines.findViewWithTag(engineStylePrefs.getString("engine_style", "google"));
        if (chosen != null) {
            chosen.setChecked(true);
            searchBigText.setText(chosen.getText());
        }
        engines.setOnCheckedChangeListener(new RadioCheckListener(this, 0));
        searchEdit.setOnKeyListener(new SearchKeyListener(this));
        holder.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });
        hotWordsBinding = new CardBinding((LinearLayout) findViewById(R.id.hot_words_card));
        topSitesBinding = new CardBinding((LinearLayout) findViewById(R.id.top_sites_card));
        hotWordsBinding.content.setVisibility(View.GONE);
        topSitesBinding.content.setVisibility(View.GONE);
        RecyclerView sites = (RecyclerView) findViewById(R.id.top_sites_list);
        // Top sites are laid out five to a grid row.
        sites.setLayoutManager(new GridLayoutManager(this, 5));
        topSitesAdapter = new TopSitesAdapter(this);
        topSitesAdapter.data = topSites;
        sites.setAdapter(topSitesAdapter);
        sites.addOnScrollListener(new SearchScrollListener(this));

        String query = getIntent().getStringExtra(SearchManager.QUERY);
        if (!TextUtils.isEmpty(query)) {
            searchEdit.setText(query);
            // Moves the cursor to the end of the prefilled query.
            searchEdit.setSelection(query.length());
            // A query handed over by the system search (ACTION_SEARCH) goes straight on.
            if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
                performSearch();
            }
        }
    }

    /**
     * Maps an engine key to its big icon. Any other key, null included, gets the Google icon;
     * "yadex" gets the Yandex icon.
     */
    public static int engineIcon(String engine) {
        if ("bing".equals(engine)) {
            return R.drawable.search_big_bing;
        } else if ("yahoo".equals(engine)) {
            return R.drawable.search_big_yahoo;
        } else if ("yadex".equals(engine)) {
            return R.drawable.search_big_yandex;
        } else if ("duckduckgo".equals(engine)) {
            return R.drawable.search_big_duckduckgo;
        } else if ("baidu".equals(engine)) {
            return R.drawable.search_big_baidu;
        }
        return R.drawable.search_big_google;
    }

    /** The web-search address of the engine, to which the encoded query is appended. */
    public static String engineUrl(String engine) {
        if ("bing".equals(engine)) {
            return "https://www.bing.com/search?q=";
        } else if ("yahoo".equals(engine)) {
            return "https://search.yahoo.com/search?p=";
        } else if ("yadex".equals(engine)) {
            // "yadex" is how the engine picker stores Yandex.
            return "https://yandex.com/search/?text=";
        } else if ("duckduckgo".equals(engine)) {
            return "https://duckduckgo.com/?q=";
        } else if ("baidu".equals(engine)) {
            return "https://www.baidu.com/s?wd=";
        }
        return "https://www.google.com/search?q=";
    }

    /** Opens the web search for the typed query; an empty query does nothing. */
    public void performSearch() {
        // Trimming makes a query of only spaces count as empty.
        String query = searchEdit.getText().toString().trim();
        if (query.isEmpty()) {
            return;
        }
        hideKeyboard(this);
        String engine = engineStylePrefs.getString("engine_style", "google");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(engineUrl(engine) + Uri.encode(query)));
        // The new-task flag starts the browser in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Opening fails with an exception when no app handles the address, for example when no
        // browser is installed; the failure is printed and the screen stays.
        try {
            startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard using the focused view's window token, or the decor view's token
     * when nothing has focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken()
                    : activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /** Lists the hot words in their card; a tap opens the word's link. */
    public void showHotWords() {
        LinearLayout list = (LinearLayout) findViewById(R.id.hot_words_list);
        // Clearing first keeps repeated calls from stacking duplicate rows.
        list.removeAllViews();
        for (final HotWordInfo word : hotWords) {
            // Inflated without attaching, so that addView below adds each row exactly once.
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.search_hot_word_item, list, false);
            item.setText(word.title);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A word with no link ignores taps.
                    if (TextUtils.isEmpty(word.titleLink)) {
                        return;
                    }
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(word.titleLink))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            });
            list.addView(item);
        }
    }
}
