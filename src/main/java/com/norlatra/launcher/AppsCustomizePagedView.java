package com.norlatra.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.prefs.LauncherPrefs;
import app.storage.IconStore;
import com.norlatra.launcher.list.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

/**
 * The app drawer's pages: page 0 ("APPS") lists every app that is not hidden, with the drawer
 * folders first; each drawer group that has apps gets a page of its own after it. Each page is a
 * CategorizedAppsView (A-Z or by install age, as the settings say).
 */
public class AppsCustomizePagedView extends PagedViewWithDraggableItems
        implements ScrollableDropTarget, SharedPreferences.OnSharedPreferenceChangeListener {

    public Launcher launcher;
    /** Every app the launcher gave, hidden ones included (AppInfo). */
    public final ArrayList allApps = new ArrayList();
    /** The apps the "APPS" page lists (AppEntry), in A-Z order. */
    public final ArrayList apps = new ArrayList();
    /** The drawer groups that have apps (AppCategory), in their stored order. */
    public final ArrayList categories = new ArrayList();
    public boolean contentHidden;
    public boolean dragInProgress;
    public final int[] targetCell = new int[2];
    public View dragTarget;
    public AppsCustomizeTabHost tabHost;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Ties the view to its Launcher and builds the pages. */
    public void setup(Launcher launcher) {
        this.launcher = launcher;
        PreferenceManager.getDefaultSharedPreferences(launcher).registerOnSharedPreferenceChangeListener(this);
        if (allApps.isEmpty()) {
            // Until the launcher hands over its apps, the drawer lists the launchable ones itself.
            setApps(LoadAppsTask.loadAllApps(launcher));
        } else {
            refreshDrawer();
        }
    }

    /** Replaces the drawer's apps (AppInfo or AppEntry items) and rebuilds the pages. */
    public void setApps(ArrayList list) {
        allApps.clear();
        for (Object item : list) {
            allApps.add(item instanceof AppEntry ? ((AppEntry) item).info : item);
        }
        // The launcher's drawer list follows, so that a rebuild from it (groups changed) keeps
        // the apps.
        if (launcher != null && list != launcher.appsState.appList.items) {
            launcher.appsState.appList.items.clear();
            launcher.appsState.appList.items.addAll(allApps);
        }
        refreshDrawer();
    }

    /** Rebuilds the app lists, the groups and the pages. */
    public void refreshDrawer() {
        Context context = launcher != null ? launcher : getContext();
        String hidden = LauncherPrefs.getHideApps(context);
        ArrayList visible = new ArrayList();
        for (Object item : allApps) {
            AppInfo info = (AppInfo) item;
            if (info == null || info.componentName == null) {
                continue;
            }
            // Hidden apps are stored as package names, each followed by ';'.
            if (!TextUtils.isEmpty(hidden) && (";" + hidden).contains(";" + info.componentName.getPackageName() + ";")) {
                continue;
            }
            visible.add(AppEntry.of(context, info));
        }
        Collections.sort(visible, new InfoComparator(1));

        categories.clear();
        HashSet<ComponentName> leaveAllApps = new HashSet<>();
        String groups = LauncherPrefs.getDrawerGroups(context);
        if (!TextUtils.isEmpty(groups)) {
            String[] fields = groups.split(";");
            for (int i = 0; i + 3 < fields.length; i += 4) {
                // Fields: id, name, has apps (1), keep the apps on the "APPS" page too (1).
                if (TextUtils.isEmpty(fields[i]) || TextUtils.isEmpty(fields[i + 1]) || !"1".equals(fields[i + 2])) {
                    continue;
                }
                ArrayList<ComponentName> members;
                try {
                    members = new ArrayList<>();
                    for (Object c : IconStore.getGroupsStore(context).getGroupComponents(fields[i])) {
                        if (c != null) {
                            members.add((ComponentName) c);
                        }
                    }
                } catch (RuntimeException e) {
                    continue;
                }
                AppCategory category = new AppCategory(fields[i], fields[i + 1]);
                for (Object entry : visible) {
                    if (members.contains(((AppEntry) entry).info.componentName)) {
                        category.apps.add(entry);
                    }
                }
                if ("0".equals(fields[i + 3])) {
                    leaveAllApps.addAll(members);
                }
                categories.add(category);
            }
        }
        apps.clear();
        for (Object entry : visible) {
            if (!leaveAllApps.contains(((AppEntry) entry).info.componentName)) {
                apps.add(entry);
            }
        }
        syncPages();
        // A group that went away may leave the current page past the last one.
        snapToPage(Math.min(getCurrentPage(), Math.max(0, getChildCount() - 1)), 0, true);
        if (tabHost != null) {
            tabHost.attachTabs(tabHost.tabContainer != null ? tabHost.tabContainer : tabHost.getTabWidget(), this);
        }
    }

    /** A drawer folder was made of these apps: they leave the list, the folder shows first. */
    public void addFolderApps(ArrayList folderApps, ArrayList returnedApps) {
        ArrayList<ComponentName> components = new ArrayList<>();
        for (Object c : folderApps) {
            if (c instanceof ComponentName) {
                components.add((ComponentName) c);
            }
        }
        ArrayList remaining = new ArrayList();
        for (Object item : allApps) {
            if (!components.contains(((AppInfo) item).componentName)) {
                remaining.add(item);
            }
        }
        for (Object item : returnedApps) {
            if (item instanceof AppInfo) {
                remaining.add(item);
            }
        }
        setApps(remaining);
    }

    /** Makes one page per tab ("APPS", then each group) and fills them. */
    public void syncPages() {
        removeAllViews();
        if (launcher == null) {
            return;
        }
        addPage("APPS");
        for (Object category : categories) {
            addPage(((AppCategory) category).name);
        }
    }

    private void addPage(String name) {
        CategorizedAppsView page = new CategorizedAppsView(launcher, this, name);
        page.launcher = launcher;
        page.deviceProfile = launcher.getDeviceProfile();
        PinnedHeaderListView list = new PinnedHeaderListView(launcher);
        list.setDivider(null);
        list.setVerticalScrollBarEnabled(false);
        list.setSelector(android.R.color.transparent);
        page.listView = list;
        page.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        int columns = LauncherPrefs.getDrawerGridColumns(launcher);
        page.setGridSize(columns > 0 ? columns : 4, columns > 0 ? columns : 4);
        addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        page.loadApps();
    }

    /** Back to the top of every page's list. */
    public void reset() {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            if (page instanceof CategorizedAppsView && ((CategorizedAppsView) page).listView != null) {
                ((CategorizedAppsView) page).listView.setSelection(0);
            }
        }
    }

    /**
     * Writes the current page to cell[0] and the list row of target on it to cell[1] (-1 when the
     * target is not on that page).
     */
    public void findTargetCell(int[] cell, View target) {
        int page = getCurrentPage();
        cell[0] = page;
        cell[1] = -1;
        View pageView = getChildAt(page);
        if (target != null && pageView instanceof CategorizedAppsView) {
            PinnedHeaderListView list = ((CategorizedAppsView) pageView).listView;
            try {
                cell[1] = list.getPositionForView(target);
            } catch (RuntimeException e) {
                cell[1] = -1;
            }
        }
    }

    /** An item dragged to the left (0) or right (1) edge moves to the page on that side. */
    @Override
    public boolean onEnterScrollArea(int x, int y, int direction) {
        int page = getCurrentPage() + (direction == 0 ? -1 : 1);
        if (page < 0 || page >= getChildCount()) {
            return false;
        }
        snapToPage(page);
        return true;
    }

    @Override
    public boolean onExitScrollArea() {
        return true;
    }

    /** Swiping to a page selects its tab. */
    @Override
    protected void onPageChanged(int page) {
        if (tabHost != null) {
            tabHost.onPageChanged(page);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Hiding or showing apps, or another sort order, rebuilds the lists.
        if ("pref_hide_apps".equals(key) || "pref_apps_sort_new_second".equals(key)) {
            refreshDrawer();
        }
    }
}
