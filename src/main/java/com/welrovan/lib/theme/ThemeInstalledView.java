/*
 * Lists the built-in and installed theme packages in a grid and marks the applied one. The
 * constructor inflates the layout, attaches the adapter, then calls reload. reload reads the
 * applied package from the default preferences, refills the shared themes list and its package
 * index, and notifies the adapter through updateList. Packages are found by querying activities
 * for each theme action, and for ACTION_MAIN with each theme category, and a package matched more
 * than once is added only at its first match. A receiver is registered while the view is attached
 * and dropped when it is detached.
 */
package com.welrovan.lib.theme;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;


import com.foldlauncher.launcher.R;
import com.norlatra.launcher.LauncherBroadcastReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapters.ThemeAdapter;
import theme.ThemeItem;

/**
 * The installed themes: the built-in themes of the flavor (addBuiltInThemes) and the installed
 * theme packages, with the applied one marked. Tapping one applies it (ActionTask kind 9).
 */
public class ThemeInstalledView extends LinearLayout {
    /** Intent actions and categories theme packages declare. */
    static final String[] THEME_ACTIONS = {"com.gau.go.launcherex.theme", "org.adw.launcher.THEMES", "com.kk.launcher.themes"};
    /**
     * These are matched together with ACTION_MAIN, unlike the actions above, which are queried
     * alone.
     */
    static final String[] THEME_CATEGORIES = {"com.fede.launcher.THEME_ICONPACK", "com.anddoes.launcher.THEME"};

    public Context context;
    public Context themeContext;
    public ArrayList themes = new ArrayList();
    /**
     * Maps a package name to its index in themes, and doubles as the duplicate check in
     * addPackages.
     */
    public HashMap<String, Integer> themeIndexMap = new HashMap<>();
    public BaseAdapter themeAdapter;
    public GridView themeListView;
    public String currentThemePackage;
    /** Set while a theme's wallpaper has been set and the theme itself is still to apply. */
    public boolean wallpaperPending;
    private LauncherBroadcastReceiver receiver;

    public ThemeInstalledView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeInstalledView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // The theme context starts as the view's own context.
        this.themeContext = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.theme_installed_view, this, true);
        themeListView = findViewById(R.id.theme_list_view);
        // The adapter must exist before reload runs, since updateList only notifies a non-null
        // adapter.
        setupAdapter();
        reload();
    }

    public void setupAdapter() {
        themeAdapter = new ThemeAdapter(this, getContext(), themes);
        themeListView.setAdapter(themeAdapter);
    }

    /** Built-in themes of the launcher flavor; none here. */
    public void addBuiltInThemes(ArrayList list) {
    }

    /** Whether packageName is the applied theme; marks item selected if so. */
    public boolean isThemeApplied(String packageName, ThemeItem item) {
        // TextUtils.equals treats two nulls as equal, so a null package matches only a null
        // current theme.
        boolean applied = TextUtils.equals(packageName, currentThemePackage);
        item.selected = applied;
        return applied;
    }

    /** Lists the themes again. */
    public void reload() {
        // When no theme was ever saved, the default package is the one marked applied.
        currentThemePackage = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_theme_package_name", "com.norlatra.launcher.androidL");
        // Both collections are cleared in place before refilling, so positions restart at zero and
        // the index map never points at a stale entry.
        themes.clear();
        themeIndexMap.clear();
        // Built-ins go in first, so installed packages take the positions after them.
        addBuiltInThemes(themes);
        PackageManager pm = context.getPackageManager();
        ArrayList<ResolveInfo> found = new ArrayList<>();
        for (String action : THEME_ACTIONS) {
            found.addAll(pm.queryIntentActivities(new Intent(action), 0));
        }
        for (String category : THEME_CATEGORIES) {
            found.addAll(pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(category), 0));
        }
        addPackages(pm, found);
        updateList();
    }

    public void refresh() {
        reload();
    }

    private void addPackages(PackageManager pm, List<ResolveInfo> infos) {
        for (ResolveInfo info : infos) {
            String pkg = info.activityInfo.packageName;
            // A package already indexed, from an earlier query or a second matching activity, is
            // skipped; e.g. one answering both "org.adw.launcher.THEMES" and
            // "com.anddoes.launcher.THEME" appears once, with the label of its first match.
            if (themeIndexMap.containsKey(pkg)) {
                continue;
            }
            ThemeItem item = new ThemeItem();
            item.packageName = pkg;
            item.title = String.valueOf(info.loadLabel(pm));
            item.name = item.title;
            // isThemeApplied also sets item.selected, so selected and isApplied agree for every
            // package added here.
            item.isApplied = isThemeApplied(pkg, item);
            // The position is the item's index in themes: with two entries already listed, the
            // next item gets 2 both here and in the map.
            item.position = themes.size();
            themeIndexMap.put(pkg, item.position);
            themes.add(item);
        }
    }

    public void updateList() {
        if (themeAdapter != null) {
            themeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        receiver = new LauncherBroadcastReceiver(this, 4);
        IntentFilter filter = new IntentFilter("action_installed_theme");
        filter.addAction("action_uninstalled_theme");
        // NOT_EXPORTED keeps other apps from delivering these custom actions to the receiver.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check and reset make a detach with no matching attach, or a second detach, skip
        // unregistering.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
