package com.norlatra.launcher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.foldlauncher.launcher.R;
import com.gardera.launcher.DragOptions;
import com.gardera.launcher.DropTargetLib;
import com.gardera.launcher.model.data.ItemInfo;

/**
 * The "remove" button of the drop-target bar (R.id.delete_target_text). It takes any item that
 * lives on the home screen, in the dock or in a folder (not drawer apps), and a drop or a fling
 * on it deletes the item, and a folder's items with it, from the database and the screen.
 */
public class DeleteDropTarget extends ButtonDropTarget {
    private ColorStateList originalTextColors;

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeleteDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        originalTextColors = getTextColors();
        setDropDrawable(R.drawable.drop_target_delete);
    }

    /** Home screen, dock and folder items can go; drawer apps have no row to delete. */
    public static boolean canRemove(ItemInfo info) {
        return info != null && !(info instanceof AppInfo) && info.id >= 0;
    }

    @Override
    public boolean acceptDrop(DragObject dragObject) {
        return canRemove(dragObject.dragInfo);
    }

    @Override
    public void onDragStart(DropTargetLib.DragObjectLib dragObject, DragOptions dragOptions) {
        dropEnabled = dragObject instanceof DragObject && canRemove(((DragObject) dragObject).dragInfo);
        setVisibility(dropEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDragEnd() {
        dropEnabled = false;
        setTextColor(originalTextColors);
    }

    @Override
    public void onDragEnter(DragObject dragObject) {
        setTextColor(Color.RED);
    }

    @Override
    public void onDragExit(DropTargetLib.DragObjectLib dragObject) {
        if (!(dragObject instanceof DragObject) || !((DragObject) dragObject).dragComplete) {
            setTextColor(originalTextColors);
        }
    }

    @Override
    public void completeDrop(DragObject dragObject) {
        ItemInfo item = dragObject.dragInfo;
        if (item instanceof FolderInfo2) {
            for (Object content : new java.util.ArrayList<Object>(((FolderInfo2) item).contents)) {
                ItemInfo child = (ItemInfo) content;
                LauncherModel.runOnWorkerThread(new ItemRemovalRunnable(child.id, child));
            }
        }
        LauncherModel.runOnWorkerThread(new ItemRemovalRunnable(item.id, item));
        // The dragged view leaves the screen too (a source that already removed it leaves
        // nothing to do here).
        if (dragObject.originalView instanceof View) {
            View view = (View) dragObject.originalView;
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }
}
