package com.norlatra.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.foldlauncher.launcher.R;

/**
 * The drawer search's results: one row per matching app, its icon and title; a tap starts it.
 */
public final class SearchResultAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    public final AppsSearchView view;

    public SearchResultAdapter(AppsSearchView view) {
        this.view = view;
    }

    @Override
    public int getCount() {
        return view.results == null ? 0 : view.results.size();
    }

    @Override
    public Object getItem(int position) {
        return view.results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PagedViewIcon row = (PagedViewIcon) convertView;
        if (row == null) {
            row = (PagedViewIcon) view.inflater.inflate(R.layout.apps_search_result_item, parent, false);
        }
        AppEntry entry = (AppEntry) getItem(position);
        row.iconSize = view.iconSize;
        row.applyIcon(entry.info, null);
        // The icon goes to the left of the title in a result row.
        row.setCompoundDrawables(row.getCompoundDrawables()[1], null, null, null);
        return row;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
        AppEntry.startApp(view.launcher, ((AppEntry) getItem(position)).info);
    }
}
