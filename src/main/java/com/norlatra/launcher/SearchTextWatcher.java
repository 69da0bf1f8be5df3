/*
 * Each edit rebuilds the search results from scratch inside afterTextChanged: it copies the drawer
 * page's app list into view.filteredApps, matches titles against the query's sort key, and stores
 * the matches in view.results while holding view.lock. It then creates the result adapter on first
 * use and tells it to refresh, so the adapter reads the new results.
 */
package com.norlatra.launcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;
import java.util.Locale;

import text.SortKeyProvider;

/**
 * Watches the drawer's search field (mode 0): every change lists the drawer apps whose title
 * contains the typed text (case and accents ignored); an empty field hides the result list.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final AppsSearchView view;
    public final int mode;

    public SearchTextWatcher(AppsSearchView view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        AppsSearchView view = this.view;
        // A null Editable counts as empty. Trimming means a field holding only spaces also hides
        // the list.
        String query = s == null ? "" : s.toString().trim();
        SortKeyProvider keys = SortKeyProvider.getInstance();
        // Titles are converted the same way in the loop below, so both sides of contains() are in
        // the same form.
        String key = keys.toSortKey(query);
        synchronized (view.lock) {
            // The apps searched are the ones the drawer's "APPS" page lists.
            view.filteredApps.clear();
            AppsCustomizePagedView paged = view.launcher.appsPagedView;
            if (paged != null) {
                view.filteredApps.addAll(paged.apps);
            }
            ArrayList results = new ArrayList();
            // An empty key leaves results empty, so the adapter reports a count of 0.
            if (key.length() > 0) {
                for (Object item : view.filteredApps) {
                    CharSequence title = ((AppEntry) item).title;
                    if (title != null && keys.toSortKey(title.toString()).contains(key)) {
                        results.add(item);
                    }
                }
            }
            // A new list replaces results instead of the old list being changed in place.
            view.results = results;
        }
        // The adapter is created on the first edit and also serves as the list's click listener.
        if (view.resultAdapter == null) {
            view.resultAdapter = new SearchResultAdapter(view);
            view.resultList.setAdapter(view.resultAdapter);
            view.resultList.setOnItemClickListener(view.resultAdapter);
        }
        view.resultAdapter.notifyDataSetChanged();
        view.resultList.setVisibility(query.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
