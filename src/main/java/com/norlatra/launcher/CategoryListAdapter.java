/*
 * Turns sections of drawer items into list rows and answers the list's section lookups. addSection
 * and addItem append to parallel lists of titles, first-row positions and item lists. Each row is
 * recorded as its section index plus the index of its first item. The column count is fixed by the
 * first add, so it must be settled before any section is added. getView then builds or reuses one
 * LinearLayout of icons per row from those records, showing apps, drawer folders or blank cells.
 */
package com.norlatra.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;

import app.prefs.LauncherPrefs;
import com.foldlauncher.launcher.R;
import com.norlatra.launcher.list.PinnedHeaderListView;

import java.util.ArrayList;

/**
 * Rows of a sectioned drawer list. Each section (a letter, or an install-age bucket) holds items;
 * its items are laid out `columns` to a row, and every section starts on a new row. The pinned
 * side header of the list shows the section title, so each row leaves the header's width free on
 * its left.
 */
public class CategoryListAdapter extends BaseAdapter implements SectionIndexer {
    public boolean headerEnabled;
    public ArrayList sectionTitles = new ArrayList();
    public ArrayList sectionPositions = new ArrayList();
    public ArrayList sectionItems = new ArrayList();
    public int horizontalInset;
    public Context context;
    public PinnedHeaderListView listView;
    public Object drawerHelper;
    public DeviceProfile deviceProfile;
    public int cellSize;
    public int rowHeight;
    /**
     * When set, getSections returns this array instead of the titles that addSection collects.
     */
    public String[] sectionTitleArray;
    /**
     * When set, overrides the recorded first-row position for any section index inside the array.
     */
    public Integer[] sectionPositionArray;
    public SectionIndexer sectionIndexer;

    /**
     * Icons per row; 0 or less lets columnCount fill it in on first use.
     */
    public int columns;
    /** Per row: its section index and the index of its first item in that section. */
    private final ArrayList<int[]> rows = new ArrayList<>();

    /**
     * Resolves the count once and stores it in columns. It takes the drawer setting when a context
     * is set and the value is positive, or else 4. A later change of the setting does not reach
     * this adapter.
     */
    private int columnCount() {
        if (columns <= 0) {
            columns = context != null ? LauncherPrefs.getDrawerGridColumns(context) : 0;
            if (columns <= 0) {
                columns = 4;
            }
        }
        return columns;
    }

    /** Adds a section after the others; it starts at the next row. */
    public void addSection(String title, ArrayList items) {
        // Its first row is the row count before its own rows are added.
        int section = sectionTitles.size();
        sectionTitles.add(title);
        sectionItems.add(items);
        sectionPositions.add(rows.size());
        // One row per columnCount items. For example, 10 items with 4 columns give rows starting
        // at items 0, 4 and 8. An empty list adds a section with no rows.
        for (int i = 0; i < items.size(); i += columnCount()) {
            rows.add(new int[]{section, i});
        }
    }

    /** Adds an item to the last section when it has this title, or else to a new section. */
    public void addItem(String title, Object item) {
        int last = sectionTitles.size() - 1;
        // Only the last section is matched, so a title that comes back after another title starts
        // a second section.
        if (last >= 0 && title.equals(sectionTitles.get(last))) {
            ArrayList items = (ArrayList) sectionItems.get(last);
            // A new row opens only when the last row is full. With 4 columns, item 4 opens row
            // {last, 4}, and items 5 to 7 join it.
            if (items.size() % columnCount() == 0) {
                rows.add(new int[]{last, items.size()});
            }
            items.add(item);
            return;
        }
        ArrayList items = new ArrayList();
        items.add(item);
        addSection(title, items);
    }

    /** The list position of the section's first row. */
    public int sectionPosition(int section) {
        // Out-of-range sections give position 0 instead of throwing.
        if (section < 0 || section >= sectionPositions.size()) {
            return 0;
        }
        return (Integer) sectionPositions.get(section);
    }

    @Override
    public Object[] getSections() {
        if (sectionTitleArray != null) {
            return sectionTitleArray;
        }
        return sectionTitles.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int section) {
        if (sectionPositionArray != null && section >= 0 && section < sectionPositionArray.length) {
            return sectionPositionArray[section];
        }
        return sectionPosition(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Positions outside the rows fall back to section 0.
        if (position < 0 || position >= rows.size()) {
            return 0;
        }
        return rows.get(position)[0];
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        int[] row = rows.get(position);
        // Returns the whole item list of the row's section, not just this row's items.
        return sectionItems.get(row[0]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows are never selectable as list items; taps reach the icons through their own click
        // listeners.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int cols = columnCount();
        LinearLayout row;
        // A recycled row is reused only with exactly cols children; rows made for another column
        // count are built anew.
        if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == cols) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < cols; i++) {
                PagedViewIcon icon = new PagedViewIcon(context, null);
                icon.setGravity(Gravity.CENTER_HORIZONTAL);
                // The drawer's label colour setting (white unless set).
                icon.setTextColor(LauncherPrefs.getDrawerIconLabelColor(context));
                // Zero width with equal weight splits the row evenly among the cells.
                row.addView(icon, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            }
        }
        // The left column stays free for the pinned section header.
        int left = 0;
        if (headerEnabled && listView != null && listView.headerView != null) {
            // Takes the header's width, or the profile's cell width before the header has been
            // laid out; 0 when neither is known.
            left = Math.max(0, listView.headerView.getWidth() > 0
                    ? listView.headerView.getWidth() : deviceProfile != null ? deviceProfile.cellWidth : 0);
        }
        row.setPadding(left, 0, 0, 0);
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                rowHeight > 0 ? rowHeight : ViewGroup.LayoutParams.WRAP_CONTENT));

        int[] entry = rows.get(position);
        ArrayList items = (ArrayList) sectionItems.get(entry[0]);
        for (int i = 0; i < cols; i++) {
            PagedViewIcon icon = (PagedViewIcon) row.getChildAt(i);
            int index = entry[1] + i;
            // Cells past the section's last item get null and go INVISIBLE, so the other icons
            // keep their columns.
            Object item = index < items.size() ? items.get(index) : null;
            if (item instanceof AppEntry) {
                icon.setVisibility(View.VISIBLE);
                icon.iconSize = deviceProfile != null ? (int) deviceProfile.iconSizePx : 0;
                icon.applyIcon(((AppEntry) item).info, new AppClickListener(((AppEntry) item).info));
            } else if (item instanceof FolderInfo2) {
                icon.setVisibility(View.VISIBLE);
                icon.setTag(item);
                icon.setText(((FolderInfo2) item).title);
                // The drawable is loaded again on each bind. It is sized square to the profile's
                // icon size, or to its own width when that size is unknown.
                Drawable folder = context.getResources().getDrawable(R.drawable.drawer_folder_icon);
                int size = deviceProfile != null && deviceProfile.iconSizePx > 0 ? (int) deviceProfile.iconSizePx
                        : folder.getIntrinsicWidth();
                folder.setBounds(0, 0, size, size);
                icon.setCompoundDrawables(null, folder, null, null);
                // A tap opens the drawer folder over the drawer.
                FolderInfo2 folderInfo = (FolderInfo2) item;
                icon.setOnClickListener(v -> {
                    // Casts context to Launcher, so folder taps need an adapter built with a
                    // Launcher as its context.
                    Folder open = new Folder((Launcher) context);
                    open.bind(folderInfo, null);
                    open.open();
                });
            } else {
                icon.setVisibility(View.INVISIBLE);
                // Clears the tag and listener so a recycled cell keeps no item from an earlier
                // bind.
                icon.setTag(null);
                icon.setOnClickListener(null);
            }
        }
        return row;
    }

    /** Starts the tapped app. */
    public final class AppClickListener implements View.OnClickListener {
        public final AppInfo info;

        public AppClickListener(AppInfo info) {
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            // The result of startApp is ignored, so a failed start does nothing visible.
            AppEntry.startApp(context, info);
        }
    }
}
