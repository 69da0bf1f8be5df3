/*
 * Deferred action on an apps-customize paged view, chosen by an action code. Code 0 resynchronises
 * the pages. Any other code recomputes the drop cell for the view's current drag target.
 */
package com.norlatra.launcher;

public final class PagedViewCallback implements PendingAction {
    public final AppsCustomizePagedView view;
    public final int action;

    public PagedViewCallback(AppsCustomizePagedView appsCustomizePagedView, int someFlag) {
        this.action = someFlag;
        this.view = appsCustomizePagedView;
    }

    @Override
    public final void perform() {
        switch (action) {
            case 0:
                view.syncPages();
                return;
            default:
                AppsCustomizePagedView appsCustomizePagedView = view;
                // The page and cell held in targetCell are read before the search, because
                // findTargetCell reuses the same array.
                int currentPage = appsCustomizePagedView.targetCell[0];
                int cellPos = appsCustomizePagedView.targetCell[1];
                // The result is written back into targetCell in place, so slot 0 and slot 1 are
                // read again afterwards as the destination screen and cell.
                appsCustomizePagedView.findTargetCell(appsCustomizePagedView.targetCell, appsCustomizePagedView.dragTarget);
                int destScreen = appsCustomizePagedView.targetCell[0];
                int destCell = appsCustomizePagedView.targetCell[1];
                return;
        }
    }
}
