/*
 * Shows a folder's items in a paged grid on the drag layer, and acts as both the drag source for
 * those items and a drop target. bind stores the folder and its icon, then rebind builds one
 * TextView per entry of info.contents and gives them to Content, which lays out one page of
 * columns x rows at a time. open adds the folder to the drag layer and registers it with the drag
 * controller; close commits the name, cancels any armed page turn, unregisters, then removes the
 * folder (after a fade when asked). A long-press hides the item through folderIcon.hiddenItems and
 * starts a drag; a drop inside reorders info.contents and saves every item's cell, while
 * onDropCompleted unhides the item and drops it from the folder if it landed elsewhere.
 */
package com.norlatra.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.foldlauncher.launcher.R;
import com.gardera.launcher.DragOptions;
import com.gardera.launcher.DragSourceLib;
import com.gardera.launcher.DropTargetLib;
import com.gardera.launcher.model.data.ItemInfo;

import java.util.ArrayList;

/**
 * An open folder: a panel over the home screen with the folder's name (editable) and its items in
 * pages of a grid. Tapping an item starts it; tapping outside the panel closes the folder.
 * Long-pressing an item drags it: dropped inside the panel it moves to that place, dragged out of
 * the panel the folder closes and the item can be dropped anywhere, leaving the folder.
 */
public class Folder extends FrameLayout implements DropTarget, DragSourceLib, View.OnClickListener,
        View.OnLongClickListener {
    public final Launcher launcher;
    public FolderIcon folderIcon;
    public FolderInfo2 info;
    public final LinearLayout panel;
    public final EditText folderName;
    public final Content content;
    /** The item views in reading order, one per item of the folder. */
    public final ArrayList<View> itemViews = new ArrayList<View>();
    /** 0 while a drag waits to page left, 1 to page right, -1 otherwise. */
    public int scrollDirection = -1;
    /**
     * The page the armed page turn aims for, content.page minus or plus one; it is only written in
     * onDragOver when a direction is armed.
     */
    public int pendingScrollPage = -1;
    /**
     * Its listener is replaced with a new FolderScrollHelper before each schedule; it is cancelled
     * when the direction changes, on drag exit and on close.
     */
    public final DelayTimer scrollAlarm = new DelayTimer();
    /**
     * Gates open and close so each runs once per opening, and decides isDropEnabled, onDragOver
     * and getOpen.
     */
    public boolean isOpen;

    public Folder(Launcher launcher) {
        super(launcher);
        this.launcher = launcher;
        // The folder itself fills the drag layer with this dim colour and listens for its own
        // clicks, which is how a tap outside the panel closes it.
        setBackgroundColor(0x99000000);
        setOnClickListener(this);
        panel = new LinearLayout(launcher);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundResource(R.drawable.folder_panel_bg);
        int pad = getResources().getDimensionPixelSize(R.dimen.folder_panel_padding);
        panel.setPadding(pad, pad, pad, pad);
        // A clickable panel takes the taps that land on it, so they never reach the folder's own
        // onClick and do not close it.
        panel.setClickable(true);
        folderName = new EditText(launcher);
        folderName.setId(R.id.folder_name);
        folderName.setSingleLine(true);
        folderName.setGravity(Gravity.CENTER);
        folderName.setTextColor(Color.BLACK);
        folderName.setHint(R.string.folder_name);
        folderName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Done saves the name; returning true consumes that action, while any other action returns
        // false and keeps its default handling.
        folderName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                commitName();
                return true;
            }
            return false;
        });
        panel.addView(folderName, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        content = new Content(launcher);
        content.setId(R.id.folder_content);
        panel.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Shows the items of info; icon is the folder's icon on the home screen or dock. */
    public void bind(FolderInfo2 info, FolderIcon icon) {
        this.info = info;
        this.folderIcon = icon;
        rebind();
    }

    /** Builds the item views again from the folder's items and shows the folder's name. */
    public void rebind() {
        itemViews.clear();
        // Each entry of contents is cast to ItemInfo, so the list must hold only ItemInfo objects.
        for (Object o : new ArrayList<Object>(info.contents)) {
            itemViews.add(createItemView((ItemInfo) o));
        }
        // Left alone while the name field has focus so a rebind during editing does not overwrite
        // what is being typed.
        if (!folderName.hasFocus()) {
            folderName.setText(info.title);
        }
        DeviceProfile dp = launcher.getDeviceProfile();
        // A device profile value of zero or less falls back to a 4 x 4 grid.
        content.setGrid(dp.folderColumns > 0 ? dp.folderColumns : 4, dp.folderRows > 0 ? dp.folderRows : 4);
        content.setItems(itemViews);
    }

    public TextView createItemView(ItemInfo item) {
        TextView view = new TextView(getContext());
        Drawable icon = getIcon(getContext(), item);
        int size = (int) launcher.getDeviceProfile().iconSizePx;
        if (icon != null) {
            // Square bounds of the icon size are needed because setCompoundDrawables, unlike its
            // WithIntrinsicBounds form, uses the bounds as given.
            icon.setBounds(0, 0, size, size);
        }
        view.setCompoundDrawables(null, icon, null, null);
        view.setText(item.title);
        view.setContentDescription(item.title);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        // The tag is what onClick and onLongClick read the item from.
        view.setTag(item);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        // An item being dragged out of this folder stays invisible, keeping its cell empty until
        // onDropCompleted removes it from hiddenItems.
        if (folderIcon != null && folderIcon.hiddenItems.contains(item)) {
            view.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /** The item's icon: the icon cache's for a shortcut, else the activity's own. */
    public static Drawable getIcon(Context context, ItemInfo item) {
        if (item instanceof ShortcutInfoTag) {
            try {
                // Any RuntimeException while fetching the cached icon falls through to the package
                // manager lookup.
                return new BitmapDrawable(context.getResources(),
                        ((ShortcutInfoTag) item).getIcon(LauncherAppState.getInstance(context).iconCache));
            } catch (RuntimeException e) {
                // no cached icon yet: the package manager's below
            }
        }
        Intent intent = item.getIntent();
        if (intent != null) {
            try {
                return context.getPackageManager().getActivityIcon(intent);
            } catch (PackageManager.NameNotFoundException e) {
                // no such activity: the default icon below
            }
        }
        // Reached when the item has no intent or no matching activity.
        return context.getPackageManager().getDefaultActivityIcon();
    }

    public int getItemCount() {
        return itemViews.size();
    }

    public ArrayList getItemsInReadingOrder() {
        // Returns the same list rebind clears and refills, so callers see it change on the next
        // rebind.
        return itemViews;
    }

    /** Opens the folder over the drag layer; it takes drops while open. */
    public void open() {
        if (isOpen) {
            return;
        }
        // Rebuilding first makes the views match the folder's current items before it shows.
        rebind();
        // A view can only have one parent, so any old one is left before adding to the drag layer.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        launcher.dragLayer.addView(this, new DragLayer.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        isOpen = true;
        // Per DropTarget, the controller picks the last added enabled target under the finger, so
        // the folder, added now, is checked ahead of earlier targets.
        launcher.dragController.addDropTarget(this);
        setAlpha(0.0F);
        animate().alpha(1.0F).setDuration(150L).start();
    }

    /** Keeps the name typed, then closes, with a fade when animate is set. */
    public void close(boolean animate) {
        if (!isOpen) {
            return;
        }
        // Cleared first so isDropEnabled is already false while the fade runs.
        isOpen = false;
        commitName();
        // Without this an armed page turn could still fire after the folder has closed.
        scrollAlarm.cancel();
        scrollDirection = -1;
        launcher.dragController.removeDropTarget(this);
        if (animate) {
            // Hardware layers are set for the fade; closeComplete runs FolderLayerRunnable kinds 1
            // to 3 after removal.
            folderName.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            content.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            animate().alpha(0.0F).setDuration(150L).withEndAction(new FolderLayerRunnable(this, 0)).start();
        } else {
            closeComplete(false);
        }
    }

    /** The end of closing: the folder leaves the drag layer and its layers go back to normal. */
    public void closeComplete(boolean wasAnimated) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        new FolderLayerRunnable(this, 1).run();
        new FolderLayerRunnable(this, 2).run();
        new FolderLayerRunnable(this, 3).run();
        // Resets the faded alpha; open sets it to zero again before fading in.
        setAlpha(1.0F);
        if (folderIcon != null) {
            folderIcon.refreshIcon();
        }
    }

    /** The open folder in the launcher's drag layer, or null. */
    public static Folder getOpen(Launcher launcher) {
        DragLayer dragLayer = launcher.dragLayer;
        // Walks from the topmost child down, so the topmost open folder is returned.
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof Folder && ((Folder) child).isOpen) {
                return (Folder) child;
            }
        }
        return null;
    }

    public void commitName() {
        // The text is read before clearFocus, and clearing focus lets a later rebind set the name
        // again.
        String name = folderName.getText().toString();
        folderName.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(folderName.getWindowToken(), 0);
        }
        // TextUtils.equals treats a null title and an empty name as different, so an empty name
        // replaces a null title and is saved.
        if (info != null && !TextUtils.equals(name, info.title)) {
            info.title = name;
            LauncherModel.updateItem(getContext(), info);
            if (folderIcon != null) {
                folderIcon.refreshIcon();
            }
        }
    }

    /** Saves each item's place in the folder: pages follow one another in cellY. */
    public void saveOrder() {
        int columns = content.columns;
        for (int i = 0; i < info.contents.size(); i++) {
            ItemInfo item = (ItemInfo) info.contents.get(i);
            item.container = info.id;
            item.screenId = 0;
            // Example with 4 columns: index 17 gets cellX 1 and cellY 4, and with 4 rows cellY 4
            // is the first row of the second page.
            item.cellX = i % columns;
            item.cellY = i / columns;
            LauncherModel.updateItem(getContext(), item);
        }
    }

    @Override
    public void onClick(View v) {
        // The folder itself was clicked, meaning a tap on the dim area outside the panel.
        if (v == this) {
            close(true);
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof ItemInfo) {
            Intent intent = ((ItemInfo) tag).getIntent();
            if (intent == null) {
                return;
            }
            try {
                // A copy is started so the new-task flag is not added to the item's own intent; a
                // failure shows the item's title in a toast.
                getContext().startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (RuntimeException e) {
                Toast.makeText(getContext(), String.valueOf(((ItemInfo) tag).title), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (!(v.getTag() instanceof ItemInfo) || !(v instanceof TextView)) {
            return false;
        }
        ItemInfo item = (ItemInfo) v.getTag();
        // Index 1 of the compound drawables is the top one, where createItemView put the icon.
        Drawable icon = ((TextView) v).getCompoundDrawables()[1];
        if (icon == null) {
            return false;
        }
        // A new drawable from the constant state, mutated, so the dragged copy can change without
        // touching the icon still in the grid.
        Drawable dragIcon = icon.getConstantState() != null ? icon.getConstantState().newDrawable().mutate() : icon;
        dragIcon.setBounds(icon.getBounds());
        int[] viewLoc = new int[2];
        int[] layerLoc = new int[2];
        v.getLocationInWindow(viewLoc);
        launcher.dragLayer.getLocationInWindow(layerLoc);
        // The icon's top-left in drag layer coordinates: for example a view at window x 300 with
        // the layer at 0, view width 120 and icon width 80 gives 300 + 20 = 320.
        int x = viewLoc[0] - layerLoc[0] + (v.getWidth() - icon.getBounds().width()) / 2;
        int y = viewLoc[1] - layerLoc[1] + v.getPaddingTop();
        // Hidden before the drag starts so any rebind during the drag keeps this cell empty.
        folderIcon.hiddenItems.add(item);
        v.setVisibility(View.INVISIBLE);
        launcher.dragController.startDrag(dragIcon, null, null, x, y, this, item, null, null, 1.0F, 1.0F,
                new DragOptions());
        return true;
    }

    @Override
    public void onDropCompleted(View target, DragObject dragObject, boolean isFlingToDelete, boolean success) {
        ItemInfo item = dragObject.dragInfo;
        // The item shows again after the rebind below unless it was removed from contents.
        folderIcon.hiddenItems.remove(item);
        // Dropping back onto this folder, or a failed drop, leaves the item in the folder.
        if (success && target != this) {
            // The item now belongs where it was dropped (or is deleted).
            info.contents.remove(item);
        }
        rebind();
        folderIcon.refreshIcon();
    }

    @Override
    public boolean isDropEnabled() {
        return isOpen;
    }

    @Override
    public boolean acceptDrop(DragObject dragObject) {
        ItemInfo item = dragObject.dragInfo;
        // The folder's own items are always accepted; items from elsewhere only when itemType is
        // 0, 1 or 6.
        return item != null && (info.contents.contains(item) || item.itemType == 0 || item.itemType == 1
                || item.itemType == 6);
    }

    @Override
    public void onDragEnter(DragObject dragObject) {
    }

    /** Near the grid's left or right edge, arms a page turn that way (FolderScrollHelper). */
    @Override
    public void onDragOver(DropTargetLib.DragObjectLib dragObjectLib) {
        // The cast relies on the drag controller passing DragObject instances.
        DragObject dragObject = (DragObject) dragObjectLib;
        if (!isOpen || dragObject.dragComplete) {
            return;
        }
        // The grid's left edge in the folder's coordinates, the space dragObject.x is given in.
        int left = panel.getLeft() + content.getLeft();
        int right = left + content.getWidth();
        int zone = getResources().getDimensionPixelSize(R.dimen.scroll_zone);
        int direction = -1;
        // Example: grid left 100 and zone 40 arm a left turn for x below 140, but only when an
        // earlier page exists.
        if (dragObject.x < left + zone && content.page > 0) {
            direction = 0;
        } else if (dragObject.x > right - zone && content.page < content.getPageCount() - 1) {
            direction = 1;
        }
        // An unchanged direction keeps the timer already running, so moving within the zone does
        // not restart the 500 ms wait.
        if (direction == scrollDirection) {
            return;
        }
        scrollAlarm.cancel();
        scrollDirection = direction;
        if (direction != -1) {
            pendingScrollPage = content.page + (direction == 0 ? -1 : 1);
            scrollAlarm.listener = new FolderScrollHelper(dragObject, this);
            scrollAlarm.schedule(500L);
        }
    }

    /** A drag leaving the panel closes the folder, so the item can go elsewhere. */
    @Override
    public void onDragExit(DropTargetLib.DragObjectLib dragObjectLib) {
        scrollAlarm.cancel();
        scrollDirection = -1;
        // Closes only while the drag is still going, so the item can be dropped outside.
        if (!((DragObject) dragObjectLib).dragComplete) {
            close(true);
        }
    }

    /** Puts the item at the place under the finger (an item from elsewhere joins the folder). */
    @Override
    public void onDrop(DragObject dragObject, DragOptions options) {
        ItemInfo item = dragObject.dragInfo;
        // An item from elsewhere is handed to folderIcon.addItem and not placed at a cell here.
        if (!info.contents.contains(item)) {
            folderIcon.addItem(item);
            return;
        }
        // The finger is turned into Content's coordinates by taking off the panel's and the grid's
        // offsets.
        int index = content.indexAt(dragObject.x - panel.getLeft() - content.getLeft(),
                dragObject.y - panel.getTop() - content.getTop());
        info.contents.remove(item);
        // The clamp uses the size after removal: with 5 items, removing one leaves 4, so an
        // indexAt of 9 becomes 4, the end of the list.
        index = Math.max(0, Math.min(index, info.contents.size()));
        ((java.util.List) info.contents).add(index, item);
        // Every item's cell is written again, since moving one item shifts the indexes of those
        // after it.
        saveOrder();
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        // Only the panel counts as the hit area, shifted by the folder's position and translation
        // in the drag layer, so the dim area around it takes no drops.
        outRect.set(panel.getLeft(), panel.getTop(), panel.getRight(), panel.getBottom());
        outRect.offset((int) getTranslationX() + getLeft(), (int) getTranslationY() + getTop());
    }

    /** The folder's grid: one page of columns x rows items at a time. */
    public static class Content extends GridLayout {
        public int columns = 4;
        public int rows = 4;
        public int page;
        public ArrayList<View> items = new ArrayList<View>();
        public final int cellWidth;
        public final int cellHeight;

        public Content(Context context) {
            super(context);
            cellWidth = getResources().getDimensionPixelSize(R.dimen.folder_cell_width);
            cellHeight = getResources().getDimensionPixelSize(R.dimen.folder_cell_height);
        }

        public void setGrid(int columns, int rows) {
            this.columns = columns;
            this.rows = rows;
            // Only the column count goes to GridLayout; rows is used just for paging.
            setColumnCount(columns);
        }

        public void setItems(ArrayList<View> views) {
            // Example of the clamp below: page 2 with items down to 10 at 16 per page becomes page
            // 0.
            items = new ArrayList<View>(views);
            page = Math.max(0, Math.min(page, getPageCount() - 1));
            showPage();
        }

        public int getPageCount() {
            int perPage = columns * rows;
            // A ceiling division with at least one page: 17 items at 16 per page give 2, and no
            // items still give 1.
            return Math.max(1, (items.size() + perPage - 1) / perPage);
        }

        public void showPage() {
            // Only the current page's slice is attached; each view first leaves any previous
            // parent.
            removeAllViews();
            int perPage = columns * rows;
            int end = Math.min(items.size(), (page + 1) * perPage);
            for (int i = page * perPage; i < end; i++) {
                View v = items.get(i);
                if (v.getParent() != null) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                lp.width = cellWidth;
                lp.height = cellHeight;
                addView(v, lp);
            }
        }

        public void scrollLeft() {
            if (page > 0) {
                page--;
                showPage();
            }
        }

        public void scrollRight() {
            if (page < getPageCount() - 1) {
                page++;
                showPage();
            }
        }

        /** The index, over all pages, of the cell at (x, y) in this view. */
        public int indexAt(int x, int y) {
            // Dividing by at least 1 avoids a zero cell size; example with cellWidth 100, x 250
            // gives column 2, and on page 1 of a 4 x 4 grid row 1 yields 16 + 4 + 2 = 22.
            int col = Math.max(0, Math.min(columns - 1, x / Math.max(1, cellWidth)));
            int row = Math.max(0, Math.min(rows - 1, y / Math.max(1, cellHeight)));
            return page * columns * rows + row * columns + col;
        }
    }
}
