package com.norlatra.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.foldlauncher.launcher.R;
import com.gardera.launcher.AbstractFloatingView;
import com.gardera.launcher.DragOptions;
import com.gardera.launcher.DragSourceLib;
import com.gardera.launcher.dragndrop.DraggableView;
import com.gardera.launcher.DropTargetLib;
import com.gardera.launcher.model.data.ItemInfo;

import java.util.ArrayList;
import java.util.HashMap;

import app.launcher.util.LauncherUtils;

/**
 * The home screen pages. Each page is a CellLayout known by its screen id (screenOrder gives the
 * page order). Drops of items land on the cell under the finger; home gestures (swipe up or down,
 * pinch, double tap) run the action set for them in the preferences.
 */
public class Workspace extends PagedView implements DropTarget, ScrollableDropTarget, DragSourceLib {
    public static final long EXTRA_EMPTY_SCREEN_ID = -201L;
    public static final long CUSTOM_CONTENT_SCREEN_ID = -301L;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_SMALL = 1;
    public static final int STATE_OVERVIEW = 2;
    /** Gesture ids of LauncherUtils.performGestureAction. */
    public static final int GESTURE_SWIPE_UP = 3;
    public static final int GESTURE_SWIPE_DOWN = 4;
    public static final int GESTURE_DOUBLE_TAP = 7;

    /** Swipe gestures are on (the settings turn them on once chosen). */
    public static boolean mSwipeGestureOn = true;

    public final HashMap<Long, CellLayout> screenMap = new HashMap<>();
    public final ArrayList<Long> screenOrder = new ArrayList<>();
    /** 0 resting, 6 pinching (WorkspaceScaleListener). */
    public int mTouchState;
    public int state = STATE_NORMAL;
    /** The drag comes from a folder in the dock, which takes back a cancelled drop itself. */
    public boolean dockFolder;
    public boolean scrollingPaused;
    public int defaultPage;
    public final Launcher launcher;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final int swipeSlop;
    private float downX;
    private float downY;
    private boolean multiTouch;
    private FolderIcon dragOverFolder;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = (Launcher) context;
        scaleDetector = new ScaleGestureDetector(context, new WorkspaceScaleListener(this));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                handleTwoFingersGesture(GESTURE_DOUBLE_TAP);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap on the page leaves the edit mode.
                if (state == STATE_OVERVIEW) {
                    exitOverviewMode(true);
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A long press on a free cell of a page is the workspace's own long click.
                View page = getPageAt(currentPage);
                int[] cell = new int[2];
                if (page instanceof CellLayout) {
                    ((CellLayout) page).pointToCell((int) e.getX() + getScrollX() - page.getLeft(), (int) e.getY() - page.getTop(), cell);
                    if (!((CellLayout) page).isOccupied(cell[0], cell[1])) {
                        performLongClick();
                    }
                }
            }
        });
        swipeSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 6;
        defaultPage = LauncherFlags.getPrefs(context).getInt("pref_workspace_default_page", 0);
    }

    public static HashMap<Long, CellLayout> getScreenMap(Workspace workspace) {
        return workspace.screenMap;
    }

    public static ArrayList<Long> getScreenOrder(Workspace workspace) {
        return workspace.screenOrder;
    }

    /** The pages changed: the page indices and the default page are set again. */
    public static void notifyScreensChanged(Workspace workspace) {
        if (workspace.defaultPage >= workspace.getChildCount()) {
            workspace.defaultPage = 0;
        }
        if (workspace.currentPage >= workspace.getChildCount()) {
            workspace.snapToPage(workspace.getChildCount() - 1, 0, true);
        }
        workspace.requestLayout();
    }

    /** Adds an empty page for the screen id at the end. */
    public CellLayout insertNewScreen(long screenId) {
        CellLayout layout = screenMap.get(screenId);
        if (layout != null) {
            return layout;
        }
        layout = new CellLayout(getContext());
        DeviceProfile dp = launcher.getDeviceProfile();
        layout.setGridSize((int) dp.numColumns, (int) dp.numRows);
        layout.screenId = screenId;
        // Pages keep the order of their ids; the extra empty page stays last.
        int index = screenOrder.size();
        if (screenId != EXTRA_EMPTY_SCREEN_ID) {
            for (int i = 0; i < screenOrder.size(); i++) {
                long id = screenOrder.get(i);
                if (id == EXTRA_EMPTY_SCREEN_ID || (id >= 0 && id > screenId)) {
                    index = i;
                    break;
                }
            }
        }
        screenOrder.add(index, screenId);
        screenMap.put(screenId, layout);
        addView(layout, index);
        return layout;
    }

    public long getScreenIdForPageIndex(int index) {
        if (index < 0 || index >= screenOrder.size()) {
            return -1L;
        }
        return screenOrder.get(index);
    }

    public boolean hasExtraEmptyScreen() {
        return screenMap.containsKey(EXTRA_EMPTY_SCREEN_ID) && getChildCount() > 1;
    }

    /** Removes the pages that hold nothing, keeping at least one and the special pages. */
    public void stripEmptyScreens() {
        for (int i = screenOrder.size() - 1; i >= 0 && getChildCount() > 1; i--) {
            long id = screenOrder.get(i);
            CellLayout layout = screenMap.get(id);
            if (id < 0 || layout == null || layout.getChildCount() > 0) {
                continue;
            }
            screenOrder.remove(i);
            screenMap.remove(id);
            removeView(layout);
        }
        notifyScreensChanged(this);
    }

    public void snapToScreenId(long screenId, Runnable then) {
        int index = screenOrder.indexOf(screenId);
        if (index >= 0) {
            snapToPage(index);
        }
        if (then != null) {
            post(then);
        }
    }

    /** Makes the current page the default one, and keeps it. */
    public void setDefaultPage() {
        defaultPage = getCurrentPage();
        LauncherFlags.getPrefs(getContext()).edit().putInt("pref_workspace_default_page", defaultPage).apply();
    }

    public void moveToDefaultScreen(boolean animate) {
        if (state == STATE_OVERVIEW) {
            exitOverviewMode(animate);
        }
        snapToPage(Math.min(defaultPage, Math.max(0, getChildCount() - 1)), animate ? 300 : 0, !animate);
    }

    /** The edit mode: shows all pages smaller, with the edit-mode panel (EditModePagedView). */
    public void enterOverviewMode(boolean animate) {
        state = STATE_OVERVIEW;
        animate().scaleX(0.7f).scaleY(0.7f).setDuration(animate ? 250 : 0).start();
        EditModePagedView.show(launcher, true);
    }

    public void exitOverviewMode(boolean animate) {
        state = STATE_NORMAL;
        animate().scaleX(1f).scaleY(1f).setDuration(animate ? 250 : 0).start();
        EditModePagedView.show(launcher, false);
    }

    /**
     * Places a view in the dock (container -101, where screenId is the dock order) or on the page
     * of screenId (a new page when there is none yet) at cell x, y.
     */
    public void addInScreen(View child, long container, long screenId, int x, int y, int spanX, int spanY) {
        CellLayout layout;
        if (container == -101L) {
            Hotseat hotseat = launcher.hotseat;
            layout = hotseat.cellLayout();
            x = Hotseat.cellXFromOrder((int) screenId);
            y = hotseat.cellYFromOrder((int) screenId);
            if (child instanceof BubbleTextView) {
                ((BubbleTextView) child).setTextVisibility(false);
            }
        } else {
            layout = insertNewScreen(screenId);
        }
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(x, y, spanX, spanY);
        if (child instanceof BubbleTextView || child instanceof FolderIcon) {
            child.setOnClickListener(launcher);
            child.setOnLongClickListener(launcher);
        }
        Object tag = child.getTag();
        int id = tag instanceof ItemInfo ? (int) ((ItemInfo) tag).id : View.NO_ID;
        if (!layout.addViewToCellLayout(child, -1, id, lp, true)) {
            android.util.Log.e("Launcher.Workspace", "Failed to add to item at (" + x + "," + y + ") to CellLayout");
        }
    }

    public ArrayList<CellLayout> getWorkspaceAndHotseatCellLayouts() {
        ArrayList<CellLayout> layouts = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CellLayout) {
                layouts.add((CellLayout) getChildAt(i));
            }
        }
        if (launcher.hotseat != null) {
            layouts.add(launcher.hotseat.cellLayout());
        }
        return layouts;
    }

    /** The icon bound to the item of this id, or null. */
    public BubbleTextView getViewForId(int id) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                if (child instanceof BubbleTextView && child.getTag() instanceof ItemInfo
                        && ((ItemInfo) child.getTag()).id == id) {
                    return (BubbleTextView) child;
                }
            }
        }
        return null;
    }

    public void buildPageHardwareLayers() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayerType(Math.abs(i - currentPage) <= 1 ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
        }
    }

    public boolean hasCustomContent() {
        return screenMap.containsKey(CUSTOM_CONTENT_SCREEN_ID);
    }

    /** The first page, left of the others, for content of another app (name for accessibility). */
    public void createCustomContentPage() {
        if (hasCustomContent()) {
            return;
        }
        CellLayout layout = new CellLayout(getContext());
        layout.setGridSize(1, 1);
        layout.screenId = CUSTOM_CONTENT_SCREEN_ID;
        screenOrder.add(0, CUSTOM_CONTENT_SCREEN_ID);
        screenMap.put(CUSTOM_CONTENT_SCREEN_ID, layout);
        addView(layout, 0);
        currentPage++;
    }

    public void addToCustomContentPage(View view, Object callbacks, String description) {
        CellLayout layout = screenMap.get(CUSTOM_CONTENT_SCREEN_ID);
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        layout.setContentDescription(description);
        layout.addViewToCellLayout(view, 0, 0, new CellLayout.LayoutParams(0, 0, 1, 1), true);
    }

    public void updateCurrentPageScroll() {
        if (getWidth() > 0) {
            scrollTo(currentPage * getWidth(), 0);
        }
    }

    public void resumeScrolling() {
        scrollingPaused = false;
    }

    public boolean getDockFolder() {
        return dockFolder;
    }

    public void dismissQuickAction() {
        AbstractFloatingView.closeOpenViews(launcher, true, AbstractFloatingView.TYPE_ALL);
    }

    /** Runs the action the preferences set for a home gesture (see GESTURE_* and 5/6 pinch). */
    public void handleTwoFingersGesture(int gesture) {
        LauncherUtils.performGestureAction(gesture, launcher, 0, null, null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                multiTouch = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                multiTouch = true;
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A mostly vertical swipe with one finger, not turning a page.
                if (mSwipeGestureOn && !multiTouch && mTouchState == 0 && !pageScrolling
                        && Math.abs(dy) > swipeSlop && Math.abs(dy) > 2 * Math.abs(dx)) {
                    handleTwoFingersGesture(dy > 0 ? GESTURE_SWIPE_DOWN : GESTURE_SWIPE_UP);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mTouchState == 6 || scrollingPaused) {
            return mTouchState == 6;
        }
        return super.onInterceptTouchEvent(ev);
    }

    // Drop target: items dropped on the workspace land on the cell under the finger.

    @Override
    public boolean acceptDrop(DragObject dragObject) {
        return dragObject.dragInfo instanceof ItemInfo;
    }

    @Override
    public boolean isDropEnabled() {
        return true;
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        int[] pos = new int[2];
        LauncherFlags.mapCoordInAncestor(this, launcher.dragLayer, pos, false);
        outRect.set(pos[0], pos[1], pos[0] + getWidth(), pos[1] + getHeight());
    }

    @Override
    public void onDragEnter(DragObject dragObject) {
    }

    /** Over a folder that would take the item, the folder's ring opens; it closes on leaving. */
    @Override
    public void onDragOver(DropTargetLib.DragObjectLib dragObjectLib) {
        DragObject dragObject = (DragObject) dragObjectLib;
        int[] cell = new int[2];
        CellLayout layout = cellUnder(dragObject, cell);
        View over = layout == null ? null : childAtCell(layout, cell[0], cell[1]);
        FolderIcon folder = over instanceof FolderIcon && over != dragObject.originalView ? (FolderIcon) over : null;
        if (folder != dragOverFolder) {
            if (dragOverFolder != null) {
                dragOverFolder.onDragExit();
            }
            if (folder != null) {
                folder.onDragEnter(dragObject.dragInfo);
            }
            dragOverFolder = folder;
        }
    }

    @Override
    public void onDragExit(DropTargetLib.DragObjectLib dragObject) {
        if (dragOverFolder != null) {
            dragOverFolder.onDragExit();
            dragOverFolder = null;
        }
    }

    /**
     * The current page and, into cell, its cell under the drag point. The controller gives the
     * point in this view's scrolled content (not in the drag layer), where the page sits at its
     * own left and top.
     */
    private CellLayout cellUnder(DragObject dragObject, int[] cell) {
        View page = getChildAt(currentPage);
        if (!(page instanceof CellLayout)) {
            return null;
        }
        CellLayout layout = (CellLayout) page;
        layout.pointToCell(dragObject.x - layout.getLeft(), dragObject.y - layout.getTop(), cell);
        return layout;
    }

    @Override
    public boolean onEnterScrollArea(int x, int y, int direction) {
        return state == STATE_NORMAL;
    }

    @Override
    public boolean onExitScrollArea() {
        return true;
    }

    /**
     * Puts the dragged view on the current page at the cell under the drop point (or the first
     * free cell when that one is taken) and stores the new place. A cancelled drag puts the view
     * back as it was.
     */
    @Override
    public void onDrop(DragObject dragObject, DragOptions options) {
        View view = (View) dragObject.originalView;
        if (view == null && dragObject.dragInfo instanceof ItemInfo && !dragObject.cancelled) {
            // An item dragged out of a folder has no view on the pages yet.
            view = launcher.createShortcut(dragObject.dragInfo);
        }
        if (view == null || !(dragObject.dragInfo instanceof ItemInfo)) {
            return;
        }
        view.setVisibility(VISIBLE);
        if (dragObject.cancelled) {
            return;
        }
        ItemInfo item = dragObject.dragInfo;
        int[] cell = new int[2];
        CellLayout layout = cellUnder(dragObject, cell);
        if (layout == null) {
            return;
        }
        CellLayout oldParent = view.getParent() instanceof CellLayout ? (CellLayout) view.getParent() : null;
        if (oldParent != null) {
            oldParent.removeView(view);
        }
        // On a folder the item goes into it; on another icon both become a new folder there.
        View occupant = childAtCell(layout, cell[0], cell[1]);
        long screenId = getScreenIdForPageIndex(currentPage);
        if (occupant instanceof FolderIcon && ((FolderIcon) occupant).acceptDrop(item)) {
            ((FolderIcon) occupant).onDrop(dragObject);
            return;
        }
        if (occupant instanceof BubbleTextView && occupant.getTag() instanceof ItemInfo && !(view instanceof FolderIcon)
                && (item.itemType == 0 || item.itemType == 1 || item.itemType == 6)) {
            ItemInfo target = (ItemInfo) occupant.getTag();
            layout.removeView(occupant);
            FolderInfo2 folderInfo = new FolderInfo2();
            folderInfo.title = getContext().getText(R.string.folder_name);
            LauncherModel.addFolder(getContext(), folderInfo, -100L, screenId, cell[0], cell[1]);
            FolderIcon folderIcon = FolderIcon.fromXml(launcher, layout, folderInfo);
            addInScreen(folderIcon, -100L, screenId, cell[0], cell[1], 1, 1);
            folderIcon.addItem(target);
            folderIcon.addItem(item);
            return;
        }
        if (layout.isOccupied(cell[0], cell[1]) && !layout.findVacantCell(cell, 1, 1)) {
            if (oldParent != null) {
                oldParent.addViewToCellLayout(view, -1, view.getId(), (CellLayout.LayoutParams) view.getLayoutParams(), true);
            }
            return;
        }
        item.container = -100L;
        item.screenId = screenId;
        item.cellX = cell[0];
        item.cellY = cell[1];
        addInScreen(view, item.container, item.screenId, cell[0], cell[1], Math.max(1, item.spanX), Math.max(1, item.spanY));
        LauncherModel.updateItem(getContext(), item);
    }

    private static View childAtCell(CellLayout layout, int x, int y) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.getLayoutParams() instanceof CellLayout.LayoutParams) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                if (x >= lp.cellX && x < lp.cellX + lp.cellHSpan && y >= lp.cellY && y < lp.cellY + lp.cellVSpan) {
                    return child;
                }
            }
        }
        return null;
    }

    // Drag source: an icon or folder of a page or the dock, picked up on a long press.

    /**
     * Picks up child (a BubbleTextView or FolderIcon): a picture of it follows the finger once the
     * finger moved past the touch slop, and the icon itself hides meanwhile.
     */
    public void startDrag(final View child) {
        final DragController controller = launcher.dragController;
        Bitmap picture = Bitmap.createBitmap(Math.max(1, child.getWidth()), Math.max(1, child.getHeight()), Bitmap.Config.ARGB_8888);
        child.draw(new Canvas(picture));
        int[] pos = new int[2];
        LauncherFlags.mapCoordInAncestor(child, launcher.dragLayer, pos, false);
        DragOptions options = new DragOptions();
        options.preDragCondition = new DragOptions.PreDragCondition() {
            @Override
            public boolean shouldStartDrag(double distanceDragged) {
                return distanceDragged > controller.touchSlop;
            }

            @Override
            public void onPreDragStart() {
            }

            @Override
            public void onPreDragEnd(boolean dragStarted) {
                if (dragStarted) {
                    child.setVisibility(INVISIBLE);
                }
            }
        };
        controller.startDrag(new BitmapDrawable(getResources(), picture), null, (DraggableView) child, pos[0], pos[1],
                this, (ItemInfo) child.getTag(), null, null, 1f, 1f, options);
    }

    /** A drop that did not take the item shows its icon again where it was. */
    @Override
    public void onDropCompleted(View target, DragObject dragObject, boolean isFlingToDelete, boolean success) {
        if (!success && dragObject.originalView instanceof View) {
            ((View) dragObject.originalView).setVisibility(VISIBLE);
        }
    }
}
