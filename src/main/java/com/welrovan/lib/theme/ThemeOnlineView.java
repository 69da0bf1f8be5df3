/*
 * Shows the online theme catalog in a grid and opens a preview for the tapped theme. The
 * constructor builds an adapter over the themes list and calls reloadThemes, which shows the
 * progress view and loads the catalog through Request. Each callback posts show onto the UI
 * thread, where the list is rebuilt from the nodes and the empty view appears when none came back.
 * openTheme records the tapped theme in selectedIndex and themeItem, and in downloadedTheme when
 * its folder is absent, before starting the preview. A receiver for download and uninstall
 * broadcasts lives only while the view is attached.
 */
package com.welrovan.lib.theme;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;


import com.bumptech.glide.Glide;
import com.foldlauncher.launcher.R;
import com.lib.request.NodeBean;
import com.lib.request.Request;
import com.norlatra.launcher.LauncherBroadcastReceiver;
import com.welrovan.lib.theme.beans.ThemeDataBeans;
import com.welrovan.theme.store.ThemePreviewActivity;

import java.io.File;
import java.util.ArrayList;

import theme.ThemeItem;
import theme.ThemeRes;

/**
 * The online themes of the catalog in a grid; a tap opens the theme's preview, where it is
 * downloaded and applied. When a download ends, the receiver (kind 5) offers to apply it.
 */
public class ThemeOnlineView extends FrameLayout {
    /**
     * Marks selectedIndex before any theme was opened.
     */
    public static final int NO_VALUE = -1;
    /** Index of the theme last opened, NO_VALUE before any. */
    public static int selectedIndex = NO_VALUE;
    /** Number of online themes listed. */
    public static int itemCount;

    public Context context;
    public Context themeContext;
    /** The theme last opened for download; the apply dialog applies it. */
    public ThemeItem themeItem;
    /**
     * The theme last opened whose folder did not yet exist in the theme directory; null when it
     * did.
     */
    public ThemeItem downloadedTheme;
    public final ArrayList<ThemeItem> themes = new ArrayList<>();
    private final GridView gridView;
    private final View progress;
    private final TextView emptyView;
    private final BaseAdapter adapter;
    private LauncherBroadcastReceiver receiver;

    public ThemeOnlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.themeContext = context;
        LayoutInflater.from(context).inflate(R.layout.theme_online_view, this, true);
        gridView = findViewById(R.id.theme_online_grid);
        progress = findViewById(R.id.theme_online_progress);
        emptyView = findViewById(R.id.theme_online_empty);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return themes.size();
            }

            @Override
            public Object getItem(int position) {
                return themes.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Rows are inflated only when there is no view to reuse. Every field below is
                    // rebound each time, so a reused row never keeps an old theme's title, image,
                    // badge or click target.
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.theme_list_item, parent, false);
                }
                ThemeItem item = themes.get(position);
                ((TextView) convertView.findViewById(R.id.theme_item_title)).setText(item.title);
                ImageView preview = convertView.findViewById(R.id.theme_item_preview);
                // Glide shows the placeholder until the preview arrives, and loading into the
                // ImageView replaces any load still running for a reused row.
                Glide.with(preview).load(item.previewUrl).placeholder(R.drawable.theme_preview_placeholder).into(preview);
                convertView.findViewById(R.id.theme_item_applied).setVisibility(item.isApplied ? View.VISIBLE : View.GONE);
                // The listener captures this position, so a tap opens the theme now bound to the
                // row.
                convertView.setOnClickListener(v -> openTheme(position));
                return convertView;
            }
        };
        gridView.setAdapter(adapter);
        reloadThemes();
    }

    /** Loads the catalog again and lists it. */
    public void reloadThemes() {
        progress.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
        // A result, an upgrade and a failure all end in show, so the progress view is hidden in
        // every case.
        Request.load(context, KKStoreTabHostActivity.THEME_URL, ThemeRes.CATALOG_TYPE, "1",
                new Request.Callback<ThemeRes>() {
                    @Override
                    public void onResult(ArrayList<NodeBean<ThemeRes>> list) {
                        // post runs show on the UI thread whatever thread the callback comes on,
                        // since show touches views.
                        post(() -> show(list));
                    }

                    @Override
                    public void onUpgrade(ArrayList<NodeBean<ThemeRes>> list) {
                        // An upgraded catalog replaces the one shown, because show clears the list
                        // first.
                        post(() -> show(list));
                    }

                    @Override
                    public void onFail(Throwable t) {
                        // A failure lists nothing, so the empty view shows.
                        post(() -> show(null));
                    }
                }, ThemeRes.class);
    }

    private void show(ArrayList<NodeBean<ThemeRes>> list) {
        progress.setVisibility(GONE);
        themes.clear();
        String applied = android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_theme_package_name", "");
        if (list != null) {
            for (NodeBean<ThemeRes> node : list) {
                ThemeItem item = new ThemeItem();
                item.title = node.getName();
                item.name = node.getName();
                item.previewUrl = node.getPreview();
                item.packageName = node.getResources().package_name;
                item.downloadUrl = node.getResources().theme_url;
                // Every online theme shares the theme directory; openTheme looks inside it for a
                // folder named after the theme.
                item.folderPath = KKStoreTabHostActivity.getThemeDir();
                // equals is called on the saved value, so a null package name gives false rather
                // than an exception.
                item.isApplied = applied.equals(item.packageName);
                item.position = themes.size();
                themes.add(item);
            }
        }
        // The count is static, so all instances share it, and it holds the size of the last list
        // shown.
        itemCount = themes.size();
        emptyView.setVisibility(themes.isEmpty() ? VISIBLE : GONE);
        adapter.notifyDataSetChanged();
    }

    void openTheme(int position) {
        ThemeItem item = themes.get(position);
        selectedIndex = position;
        themeItem = item;
        // For example, a theme named "Aurora" whose folder already exists in the theme directory
        // leaves downloadedTheme null; otherwise downloadedTheme holds the item.
        downloadedTheme = new File(item.folderPath, item.name).exists() ? null : item;
        ThemeDataBeans data = new ThemeDataBeans();
        data.mThemeName = item.name;
        data.previewUrl = item.previewUrl;
        data.downloadUrl = item.downloadUrl;
        data.packageName = item.packageName;
        data.isOnline = true;
        // The preview receives the whole theme as one extra under "theme_data".
        context.startActivity(new Intent(context, ThemePreviewActivity.class).putExtra("theme_data", data));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        receiver = new LauncherBroadcastReceiver(this, 5);
        IntentFilter filter = new IntentFilter("action_theme_download");
        filter.addAction("action_uninstalled_theme");
        // NOT_EXPORTED keeps other apps from sending these custom actions to the receiver.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check and reset keep an unmatched or repeated detach from unregistering twice.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
