/*
 * Shows one apps-drawer page as a list with pinned section headers, grouped either by the first
 * letter of each app's sort key or by how long ago each app was installed. loadApps picks the
 * entries: a page whose name matches a category in the paged view lists only that category's apps,
 * and any other page lists all apps plus the model's folders. It then builds a new
 * CategoryListAdapter, sizes its rows from the DeviceProfile, fills its sections, and attaches it
 * with an inflated side header. Section scrolling goes through that adapter, and touch dispatch
 * can swallow downward drags.
 */
package com.norlatra.launcher;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import listener.ClickHandler;
import locale.LabelTransformer;
import app.prefs.LauncherPrefs;
import text.SortKeyProvider;

import com.norlatra.launcher.list.PinnedHeaderListView;
import com.norlatra.launcher.widget.RulerView;
import com.foldlauncher.launcher.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public final class CategorizedAppsView extends AppsPageLayout {

    public Launcher launcher;
    public PinnedHeaderListView listView;
    public RulerView rulerView;
    /**
     * Y of the last ACTION_DOWN seen while PagedViewWithDraggableItems.dragging is set; it is not
     * updated at other times.
     */
    public float downY;
    /**
     * When true, downward moves during a drag are consumed before children see them.
     */
    public boolean blockPullDown;
    /**
     * Replaced by every loadApps; smoothScrollToSection reads it, so it is null until the first
     * successful load.
     */
    public CategoryListAdapter adapter;
    public DeviceProfile deviceProfile;

    /**
     * Collects every folder in LauncherModel.folders into a new list and sorts it with
     * InfoComparator(1); loadApps shows the result in the first section on the all-apps page.
     */
    public static ArrayList getSortedApps() {
        ArrayList items = new ArrayList();

        for (FolderInfo2 item : LauncherModel.folders.values()) {
            items.add(item);
        }

        Collections.sort(items, new InfoComparator(1));

        return items;
    }

    /**
     * Undoes loadApps' drawing setup: drops the list's layer or this view's child cache, then
     * removes the list rows and this view's own layer (0 is View.LAYER_TYPE_NONE).
     */
    @Override
    public final void clearList() {
        if (listView.isHardwareAccelerated()) {
            listView.setLayerType(0, null);
        } else {
            setChildrenDrawnWithCacheEnabled(false);
        }
        listView.removeAllViewsInLayout();

        setLayerType(0, null);
    }

    /**
     * Reports one section whatever the adapter holds.
     */
    @Override
    public final int getSectionCount() {
        return 1;
    }


    /**
     * Jumps without animation, mapping the section index to a flat list position through the
     * list's current adapter.
     */
    @Override
    public final void scrollToSection(int sectionIndex) {
        int position = ((CategoryListAdapter) listView.getAdapter()).sectionPosition(sectionIndex);
        listView.setSelection(position);
    }

    @Override
    public final void onSectionsChanged() {
    }

    /**
     * Animates the scroll, then looks up an item for the DelayedCall posted at the end.
     */
    @Override
    public final void smoothScrollToSection(int sectionIndex) {
        int position = adapter.sectionPosition(sectionIndex);

        listView.smoothScrollToPosition(position);

        Object item = null;

        ArrayList sections = adapter.sectionItems;

        // The loop treats sectionIndex as a flat item index across all sections: with sections
        // [[a, b], [c]], index 2 skips a and b and picks c; an index past the last item leaves
        // item null.
        if (sections.size() > 0) {
            // Walk all sections to find the item at the flat index
            int flatIndex = 0;
            search:
            for (int i = 0; i < sections.size(); i++) {
                ArrayList section = (ArrayList) sections.get(i);
                for (int j = 0; j < section.size(); j++) {
                    if (sectionIndex == flatIndex) {
                        item = section.get(j);
                        break search;
                    }
                    flatIndex++;
                }
            }
        }

        // The call runs on this view's handler 500 ms later, after the smooth scroll has started,
        // and receives the possibly null item.
        postDelayed(new DelayedCall(2, this, item), 500L);
    }

    /**
     * Rebuilds the whole list; it does nothing while listView is still unset, and clearList runs
     * first so stale rows and layers are dropped.
     */
    @Override
    public final void loadApps() {
        if (listView == null) {
            return;
        }
        clearList();

        System.gc();

        AppsCustomizePagedView paged = (AppsCustomizePagedView) pagedView;
        ArrayList allApps = new ArrayList();
        ArrayList apkShortcuts = new ArrayList();

        AppCategory selected = null;
        // "APPS" is the all-apps page; any other name is matched against the category names, the
        // first match wins, and a name with no match falls back to all apps.
        if (!TextUtils.equals(pageName, "APPS")) {
            for (Object entry : paged.categories) {
                AppCategory currentPackage = (AppCategory) entry;
                if (TextUtils.equals(pageName, currentPackage.name)) {
                    selected = currentPackage;
                    break;
                }
            }
        }
        // A category page gets no folder entries, so its "#" or folder section starts empty.
        if (selected != null) {
            allApps.addAll(selected.apps);
            apkShortcuts.clear();
        } else {
            allApps.addAll(paged.apps);
            apkShortcuts = getSortedApps();
        }

        PinnedHeaderListView listView = this.listView;

        // A fresh adapter per load; its lists must exist before addSection and addItem are called
        // below.
        CategoryListAdapter adapter = new CategoryListAdapter();
        adapter.headerEnabled = true;

        adapter.sectionTitles = new ArrayList();
        adapter.sectionPositions = new ArrayList();
        new HashMap();
        adapter.sectionItems = new ArrayList();
        adapter.horizontalInset = 0;

        Launcher launcher = this.launcher;

        adapter.context = launcher;
        adapter.listView = listView;

        adapter.drawerHelper = launcher.drawerHelper;
        SharedPreferences prefs;
        prefs = PreferenceManager.getDefaultSharedPreferences(launcher);
        prefs.getBoolean("pref_drawer_display_label_as_two_lines", false);
        this.adapter = adapter;

        // Order 1 or 2 groups by install age through addCategories; any other value groups
        // alphabetically.
        int sortOrder = LauncherPrefs.getAppsSortOrder(launcher);
        getWidthGap();
        getHeightGap();

        DeviceProfile dp = deviceProfile;
        adapter.deviceProfile = dp;
        // The larger cell dimension, also used below to derive the horizontal inset.
        adapter.cellSize = Math.max(dp.cellHeight, dp.cellWidth);

        {
            Resources res = adapter.context.getResources();
            int padding = res.getInteger(R.integer.drawer_vertical_cate_padding);
            // Base row height is 1.3 cell heights plus a resource padding: cellHeight 100 and
            // padding 20 give 150.
            adapter.rowHeight = (int) (adapter.deviceProfile.cellHeight * 1.3 + padding);
            View view = adapter.listView;

            // Once the list is measured, rows grow to fill it: height 1200 over 5 rows gives 240,
            // so rowHeight becomes max(150, 240) = 240 (integer division).
            if (view.getMeasuredHeight() > 0) {
                DeviceProfile grid = adapter.deviceProfile;
                int rows = (int) grid.numRows;
                if (rows > 0) {
                    adapter.rowHeight = Math.max(adapter.rowHeight, view.getMeasuredHeight() / rows);
                }
            }

            int maxWidth = adapter.cellSize;
            // Inset is the distance between the right edge of the loaded drawable's bounds and
            // cellSize: right 180 and cellSize 120 give 60.
            Rect bounds = LauncherFlags.loadDrawable(adapter.context, null, 2).getBounds();
            adapter.horizontalInset = Math.abs(bounds.right - maxWidth);
            // With a 4-row desktop grid the inset is halved, so 60 becomes 30.
            if (res.getInteger(R.integer.config_desktop_grid_row) == 4) {
                adapter.horizontalInset /= 2;
            }
        }

        if (sortOrder != 1) {
            if (sortOrder != 2) {
                // The folder entries go first under "#", as a copy; letter sections then follow in
                // the order addItem creates them.
                adapter.addSection("#", new ArrayList(apkShortcuts));

                SortKeyProvider sortKeys = SortKeyProvider.getInstance();
                LabelTransformer transformer = launcher.labelTransformer;
                for (Object entry : allApps) {
                    AppEntry app = (AppEntry) entry;
                    // Null entries are skipped instead of failing the cast or title access.
                    if (app == null) {
                        continue;
                    }
                    CharSequence title = app.title;
                    String currentSection;
                    // An app with no title still appears, under "#".
                    if (TextUtils.isEmpty(title)) {
                        currentSection = "#".toUpperCase();
                    } else {
                        String label = title.toString();
                        String key;
                        // The launcher's transformer, when set, replaces SortKeyProvider for
                        // building the key.
                        if (transformer != null) {
                            key = transformer.transform(label);
                        } else {
                            key = sortKeys.toSortKey(label);
                        }

                        // Unlike an empty title, an empty key drops the app from the list
                        // entirely.
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }

                        // Only the key's first character picks the section: "9gag" goes to "#" and
                        // "maps" to "M" after upper-casing.
                        String first = key.substring(0, 1);
                        int codePoint = first.codePointAt(0);
                        // Digits and non-breaking spaces go to the "#" section
                        if (!TextUtils.isEmpty(first) && '0' <= first.charAt(0) && '9' >= first.charAt(0)) {
                            first = "#";
                        } else if (codePoint == 160) {
                            first = "#";
                        }

                        currentSection = first.toUpperCase();
                    }
                    adapter.addItem(currentSection, app);
                }
            } else {
                addCategories(adapter, allApps, apkShortcuts, 2);
            }

        } else {
            addCategories(adapter, allApps, apkShortcuts, 1);
        }

        // The arrays are copied only after every section has been added, so the indexer sees all
        // of them; setAdapter below runs after this.
        adapter.sectionTitleArray = new String[adapter.sectionTitles.size()];
        for (int i = 0; i < adapter.sectionTitles.size(); i++) {
           adapter.sectionTitleArray[i] = (String) adapter.sectionTitles.get(i);
        }
        adapter.sectionPositionArray = new Integer[adapter.sectionPositions.size()];
        for (int i = 0; i < adapter.sectionPositions.size(); i++) {
            adapter.sectionPositionArray[i] = (Integer) adapter.sectionPositions.get(i);
        }
        adapter.sectionIndexer = adapter;
        // Inflated with the list as parent for layout params but not attached; the list draws it
        // as its pinned header.
        TextView header = (TextView) LayoutInflater.from(launcher)
                .inflate(R.layout.pinned_header_listview_side_header, this.listView, false);
        listView.headerView = header;
        header.setOnClickListener(new ClickHandler(6));

        if (listView.headerView != null) {
            listView.setFadingEdgeLength(0);
        }

        listView.requestLayout();

        // Header size is one cell wide and 40 px taller than a cell.
        header.setWidth(deviceProfile.cellWidth);

        header.setHeight(deviceProfile.cellHeight + 40);

        this.listView.setAdapter(this.adapter);
        listView.headerPinned = true;

        // clearList reverses whichever of these two branches ran (2 is View.LAYER_TYPE_HARDWARE).
        if (this.listView.isHardwareAccelerated()){
            this.setChildrenDrawnWithCacheEnabled(true);
            this.setChildrenDrawingCacheEnabled(true);
        } else {
            this.listView.setLayerType(2, null);
        }

    }

    /**
     * Adds a folder section, when there are folders, then up to four install-age sections; empty
     * buckets get no section, and the bucket lists are passed without copying.
     */
    public final void addCategories(
            CategoryListAdapter adapterParam,
            ArrayList appsParam,
            ArrayList folderApps,
            int sortOrder) {

        Resources res = launcher.getResources();

        if (folderApps.size() > 0) {
            String r = res.getString(R.string.category_installed_folder);
            adapterParam.addSection(r, new ArrayList(folderApps));
        }

        ArrayList cate1 = new ArrayList();
        ArrayList cate2 = new ArrayList();
        ArrayList cate3 = new ArrayList();
        ArrayList cate4 = new ArrayList();

        Iterator iterator = appsParam.iterator();
        while (iterator.hasNext()) {
            AppEntry app = (AppEntry) iterator.next();
            if (app == null) {
                continue;
            }
            // Age is measured against the clock at each app; limits are inclusive: at most 1 day
            // (86,400,000 ms), 7 days, 30 days, then older. An app installed 3 days ago
            // (259,200,000 ms) lands in the one-week bucket, and an install time in the future
            // gives a negative age and lands in today's.
            long age = System.currentTimeMillis() - app.installTime;
            if (age <= 86400000L) {
                cate1.add(app);

            } else if (age <= 604800000L) {
                cate2.add(app);

            } else if (age <= 2592000000L) {
                cate3.add(app);

            } else {
                cate4.add(app);

            }
        }

        // Order 2 lists the oldest bucket first; any other order lists the newest first.
        if (sortOrder == 2) {
            String title;
            if (cate4.size() > 0) {
                title = res.getString(R.string.category_installed_long_ago);
                adapterParam.addSection(title, cate4);
            }

            if (cate3.size() > 0) {
                title = res.getString(R.string.category_installed_one_month);
                adapterParam.addSection(title, cate3);
            }

            if (cate2.size() > 0) {
                title = res.getString(R.string.category_installed_one_week);
                adapterParam.addSection(title, cate2);
            }

            if (cate1.size() > 0) {
                title = res.getString(R.string.category_installed_today);
                adapterParam.addSection(title, cate1);
            }

        } else {
            if (cate1.size() > 0) {
                adapterParam.addSection(res.getString(R.string.category_installed_today), cate1);
            }

            if (cate2.size() > 0) {
                adapterParam.addSection(res.getString(R.string.category_installed_one_week), cate2);
            }

            if (cate3.size() > 0) {
                adapterParam.addSection(res.getString(R.string.category_installed_one_month), cate3);
            }

            if (cate4.size() > 0) {
                adapterParam.addSection(res.getString(R.string.category_installed_long_ago), cate4);
            }
        }
    }

    /**
     * Only acts while a drag is in progress; otherwise events pass straight to the superclass.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (PagedViewWithDraggableItems.dragging) {
            // Masking with 255 gives the action code: 0 is ACTION_DOWN and 2 is ACTION_MOVE.
            int actionCode = event.getAction() & 255;
            if (actionCode == 0) {
                downY = event.getY();

            } else if (actionCode == 2) {
                // With blockPullDown set, a move below the down point is consumed: down at 300 and
                // a move to 320 give +20, so the event never reaches the list.
                if (blockPullDown && event.getY() - downY > 0.0f) {
                    return true;
                }
            }
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * A nine-patch background passes its top and bottom padding to the list, with fixed 5 px left
     * and 15 px right; nothing happens while listView is unset.
     */
    @Override
    public final void setBackground(Drawable drawable) {
        super.setBackground(drawable);

        if (drawable instanceof NinePatchDrawable) {
            Rect padding = new Rect();
            drawable.getPadding(padding);

            View listView = this.listView;
            if (listView != null) {
                listView.setPadding(5, padding.top, 15, padding.bottom);
            }
        }
    }

    /**
     * Same padding rule for the older setter, so either path gives the list the same insets.
     */
    @Override
    public final void setBackgroundDrawable(Drawable drawable) {
        super.setBackgroundDrawable(drawable);

        if (drawable instanceof NinePatchDrawable) {
            Rect padding = new Rect();
            drawable.getPadding(padding);

            View listView = this.listView;
            if (listView != null) {
                listView.setPadding(5, padding.top, 15, padding.bottom);
            }
        }
    }

    /**
     * Applies only to the list's currently attached rows, not to this view's direct children, and
     * builds each row's cache when enabling; rows attached later are not covered.
     */
    @Override
    public final void setChildrenDrawingCacheEnabled(boolean enabled) {
        int i = 0;
        int count = listView.getChildCount();

        while (i < count) {
            View child = listView.getChildAt(i);
            child.setDrawingCacheEnabled(enabled);

            if (enabled) {
                child.buildDrawingCache(true);
            }

            i++;
        }
    }


    /**
     * Rows are ignored and cols is passed for both dimensions, so (4, 6) becomes a 4 by 4 grid.
     */
    @Override
    public final void setGridSize(int cols, int rows) {
        int size = cols;
        super.setGridSize(size, size);
    }

    /**
     * The public fields such as listView and deviceProfile are not set here; loadApps returns
     * early until listView is assigned.
     */
    public CategorizedAppsView(Launcher launcher, PagedView pagedView, String id) {
        super(launcher, pagedView, id);
    }
}
