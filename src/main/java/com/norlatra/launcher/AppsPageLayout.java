package com.norlatra.launcher;

import android.widget.FrameLayout;

/**
 * One page of the drawer's paged view. pageName is the group it shows ("APPS" for all apps). The
 * page lays its apps out in a grid of cellCountX columns; subclasses fill it in loadApps and can
 * jump to their sections.
 */
public abstract class AppsPageLayout extends FrameLayout {
    public final PagedView pagedView;
    public final String pageName;
    public int cellCountX;
    public int cellCountY;
    public int widthGap;
    public int heightGap;

    public AppsPageLayout(Launcher launcher, PagedView pagedView, String pageName) {
        super(launcher);
        this.pagedView = pagedView;
        this.pageName = pageName;
    }

    /** Removes the page's items. */
    public abstract void clearList();

    /** Fills the page from the paged view's apps. */
    public abstract void loadApps();

    public abstract int getSectionCount();

    public abstract void scrollToSection(int sectionIndex);

    public abstract void smoothScrollToSection(int sectionIndex);

    public abstract void onSectionsChanged();

    public void setGridSize(int cols, int rows) {
        cellCountX = cols;
        cellCountY = rows;
        requestLayout();
    }

    public int getWidthGap() {
        return widthGap;
    }

    public int getHeightGap() {
        return heightGap;
    }
}
