/*
 * Favourite-apps sidebar card with a view mode and an edit mode. reload fills favoriteApps and
 * visibleApps on a worker thread through DispatchRunnable 10; then, on the main thread, Updater
 * copies them into shownAll and chosen, and show rebuilds the grid. In edit mode a tap adds an app
 * to chosen or removes it; when EditController leaves edit mode, save writes chosen to the
 * preferences and reload runs again. shownAll and chosen are changed only on the main thread.
 */
package com.welrovan.sidebar.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.UserManager;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.foldlauncher.launcher.R;

import java.util.ArrayList;

import app.device.DispatchRunnable;
import app.listeners.ClickDispatcher;
import favorite.FavoriteItem;
import favorite.FavoriteStore;

/**
 * Favourite apps card. It shows the favourites; a tap starts one. Edit shows every app, the
 * favourites first and marked; a tap adds or removes one, and leaving edit saves the list.
 */
public class FavoriteAppContainerView extends BaseContainer {
    /** The favourites first, then every other app that is not hidden. */
    public final ArrayList<FavoriteItem> favoriteApps = new ArrayList<>();
    /** The saved favourites, "component#user" entries separated by ";". */
    public String favoritePackages;
    /** The favourites that are not hidden. */
    public final ArrayList<FavoriteItem> visibleApps = new ArrayList<>();
    /**
     * Takes new lists to show; the main-thread step of reload calls it.
     */
    public final Updater updater = new Updater();
    /**
     * Holds the edit toggle; the edit button's clicks go to ClickDispatcher kind 20.
     */
    public final EditController editController = new EditController();

    private final GridLayout grid;
    private final TextView editButton;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True while edit mode is on; show, onItemClick and onStart all branch on it.
     */
    private boolean editing;
    /**
     * Copy of the full list, shown in edit mode.
     */
    private final ArrayList<FavoriteItem> shownAll = new ArrayList<>();
    /**
     * Copy of the favourites; taps in edit mode change it and save writes it.
     */
    private final ArrayList<FavoriteItem> chosen = new ArrayList<>();

    public FavoriteAppContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lib_sidebar_favorite_view, this, true);
        grid = (GridLayout) findViewById(R.id.sidebar_favorite_grid);
        editButton = (TextView) findViewById(R.id.sidebar_favorite_edit);
        editButton.setOnClickListener(new ClickDispatcher(this, 20));
        reload();
    }

    /** Reads the lists again off the main thread (DispatchRunnable 10), then shows them. */
    public void reload() {
        // Each call starts a new thread, so reloads can overlap; the last post to run decides what
        // is shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new DispatchRunnable(FavoriteAppContainerView.this, 10).run();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The copy is taken under the lock on favoriteApps, which guards only
                        // against code that locks the same list.
                        synchronized (favoriteApps) {
                            updater.refresh(favoriteApps, visibleApps);
                        }
                    }
                });
            }
        }).start();
    }

    /** Shows the lists it is given: the favourites, or in edit every app. */
    public final class Updater {
        public void refresh(ArrayList<FavoriteItem> all, ArrayList<FavoriteItem> visible) {
            // The passed lists are copied, not kept, so later changes to them do not reach the
            // grid before the next refresh.
            shownAll.clear();
            shownAll.addAll(all);
            chosen.clear();
            chosen.addAll(visible);
            show();
        }
    }

    /** Switches edit on and off; switching it off saves the chosen favourites. */
    public final class EditController {
        public void toggleEdit() {
            editing = !editing;
            editButton.setText(editing ? R.string.sidebar_favorite_done : R.string.sidebar_favorite_edit);
            // Leaving edit mode saves first and then reloads, so the grid shows the stored list;
            // entering edit mode only redraws, now with every app.
            if (!editing) {
                save();
                reload();
            } else {
                show();
            }
        }
    }

    private void show() {
        grid.removeAllViews();
        // Edit mode shows every app; view mode shows only the chosen ones.
        ArrayList<FavoriteItem> items = editing ? shownAll : chosen;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final FavoriteItem item : items) {
            View cell = inflater.inflate(R.layout.lib_sidebar_favorite_item, grid, false);
            ((ImageView) cell.findViewById(R.id.sidebar_favorite_icon)).setImageDrawable(item.icon);
            ((TextView) cell.findViewById(R.id.sidebar_favorite_label)).setText(item.label);
            // In edit mode apps not chosen are dimmed to 40%; contains matches by
            // FavoriteItem.equals.
            cell.setAlpha(!editing || chosen.contains(item) ? 1f : 0.4f);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(item);
                }
            });
            grid.addView(cell);
        }
        // The empty hint appears only in view mode.
        if (!editing && items.isEmpty()) {
            TextView hint = new TextView(getContext());
            hint.setText(R.string.sidebar_favorite_empty);
            grid.addView(hint);
        }
    }

    private void onItemClick(FavoriteItem item) {
        if (editing) {
            // remove returns false when the item is absent, so one tap adds an app and the next
            // removes it.
            if (!chosen.remove(item)) {
                chosen.add(item);
            }
            show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(item.componentName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
            // The launch is recorded only when startActivity returns without an exception.
            FavoriteStore.getInstance(getContext()).recordLaunch(item.componentName);
        } catch (Exception ignored) {
        }
    }

    private void save() {
        // The current user's serial number is appended to each entry. Example: one chosen app for
        // user 0 saves its flattened component followed by "#0".
        long user = ((UserManager) getContext().getSystemService(Context.USER_SERVICE)).getSerialNumberForUser(Process.myUserHandle());
        StringBuilder saved = new StringBuilder();
        for (FavoriteItem item : chosen) {
            ComponentName name = item.componentName;
            // The separator goes only between entries; an empty chosen list saves an empty string.
            if (saved.length() != 0) {
                saved.append(";");
            }
            saved.append(name.flattenToString()).append("#").append(user);
        }
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                .putString("pref_side_bar_favorite_app_pkg", saved.toString()).apply();
    }

    @Override
    public void onStart() {
        // Skipped in edit mode, so a reload cannot overwrite chosen with the stored list and lose
        // unsaved taps.
        if (!editing) {
            reload();
        }
    }
}
