/*
 * Shows the search screen's top sites in a RecyclerView, one TextView per site, reusing the
 * hot-word item layout. data is read at bind time; SearchActivity points it at its own topSites
 * list, so changes to that list appear once the adapter is notified.
 */
package com.example.search;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.foldlauncher.launcher.R;

import java.util.ArrayList;

import model.AppIconInfo;

/** The top sites of the search screen by name; a tap opens the site. */
public final class TopSitesAdapter extends RecyclerView.Adapter<TopSitesAdapter.SiteHolder> {
    public final SearchActivity activity;
    public ArrayList<AppIconInfo> data = new ArrayList<>();

    public TopSitesAdapter(SearchActivity activity) {
        this.activity = activity;
    }

    public static final class SiteHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public SiteHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }

    @Override
    public SiteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast holds only while the item layout's root is a TextView.
        return new SiteHolder((TextView) activity.getLayoutInflater().inflate(R.layout.search_hot_word_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SiteHolder holder, int position) {
        // Holders are recycled, so the text and click listener are set again on every bind.
        final AppIconInfo site = data.get(position);
        holder.name.setText(site.name);
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A site with no link ignores taps.
                if (TextUtils.isEmpty(site.link)) {
                    return;
                }
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(site.link))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null data counts as empty rather than failing.
        return data == null ? 0 : data.size();
    }
}
