package com.norlatra.launcher;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.foldlauncher.launcher.R;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.model.data.WorkspaceItemInfo;
import com.gardera.launcher.popup.ArrowPopupAnchorView;

import app.lru.DragAnimator;
import app.prefs.LauncherPrefs;

import java.util.HashSet;

/**
 * A folder on the home screen or in the dock: its background, a preview of its first items drawn
 * over it (FolderPreviewDrawer for the "stack" style, FolderPreviewRenderer otherwise) and its
 * name below. While an item is dragged over it, a ring grows around the preview. Its Folder is
 * opened with folder.open() (Launcher.onClick).
 */
public class FolderIcon extends FrameLayout implements com.gardera.launcher.dragndrop.DraggableView,
        ArrowPopupAnchorView {
    /** Set until a FolderRingAnimator has loaded the shared preview sizes and ring. */
    public static boolean staticValuesDirty = true;
    public final Launcher launcher;
    public FolderInfo2 folderInfo;
    public Folder folder;
    /** Items left out of the preview (an item being dragged out of the folder). */
    public final HashSet<Object> hiddenItems = new HashSet<Object>();
    public final ImageView previewBackground;
    public final TextView label;
    public final FolderRingAnimator ringAnimator;
    public DragAnimator preview;

    public FolderIcon(Launcher launcher) {
        super(launcher);
        this.launcher = launcher;
        setWillNotDraw(false);
        setClipChildren(false);
        ringAnimator = new FolderRingAnimator(launcher, this);
        int size = FolderRingAnimator.previewSize > 0 ? FolderRingAnimator.previewSize : ViewGroup.LayoutParams.WRAP_CONTENT;
        previewBackground = new ImageView(launcher);
        previewBackground.setImageResource(R.drawable.portal_ring_inner_holo);
        previewBackground.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(previewBackground, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        label = new TextView(launcher);
        label.setTextColor(Color.WHITE);
        label.setShadowLayer(4.0F, 0.0F, 1.0F, Color.BLACK);
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        label.setSingleLine(true);
        label.setEllipsize(TextUtils.TruncateAt.END);
        addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** A folder icon for info with its folder, ready to be added to a cell layout. */
    public static FolderIcon fromXml(Launcher launcher, ViewGroup parent, FolderInfo2 info) {
        FolderIcon icon = new FolderIcon(launcher);
        icon.folderInfo = info;
        icon.setTag(info);
        icon.preview = LauncherPrefs.getFolderPreviewStyle(launcher) == 0
                ? new FolderPreviewDrawer(icon) : new FolderPreviewRenderer(icon);
        icon.folder = new Folder(launcher);
        icon.folder.bind(info, icon);
        icon.label.setText(info.title);
        icon.setContentDescription(info.title);
        return icon;
    }

    /** The user's folder icon scale (settings), the same for every folder. */
    public static float getPreviewScale(Context context, FolderInfo2 info) {
        return LauncherPrefs.getFolderIconScale(context);
    }

    /** Shows the folder's name and current items again. */
    public void refreshIcon() {
        label.setText(folderInfo.title);
        setContentDescription(folderInfo.title);
        if (folder != null && !folder.isOpen) {
            folder.rebind();
        }
        invalidate();
    }

    public void invalidatePreview() {
        invalidate();
    }

    public void setLabelVisible(boolean visible) {
        label.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** Apps and shortcuts can go into a folder; folders and widgets cannot. */
    public boolean acceptDrop(ItemInfo item) {
        return item != null && item != folderInfo && (item.itemType == 0 || item.itemType == 1 || item.itemType == 6);
    }

    /** A drag over the icon that it would take opens the ring. */
    public void onDragEnter(ItemInfo item) {
        if (acceptDrop(item)) {
            ringAnimator.animateOpen();
        }
    }

    public void onDragExit() {
        ringAnimator.animateClose();
    }

    /** Takes the dragged item into the folder. */
    public void onDrop(DragObject dragObject) {
        ringAnimator.animateClose();
        addItem(dragObject.dragInfo);
    }

    /**
     * Adds an item at the end of the folder and saves it there. A drawer app becomes a new
     * shortcut; a home screen item moves into the folder.
     */
    public void addItem(ItemInfo item) {
        ShortcutInfoTag tag;
        if (item instanceof ShortcutInfoTag) {
            tag = (ShortcutInfoTag) item;
        } else if (item instanceof AppInfo) {
            tag = new ShortcutInfoTag((AppInfo) item);
        } else {
            tag = new ShortcutInfoTag((WorkspaceItemInfo) item);
        }
        int index = folderInfo.contents.size();
        int columns = folder.content.columns;
        if (tag.id < 0) {
            LauncherModel.addItem(getContext(), tag, folderInfo.id, 0L, index % columns, index / columns);
        } else {
            tag.container = folderInfo.id;
            tag.screenId = 0;
            tag.cellX = index % columns;
            tag.cellY = index / columns;
            LauncherModel.updateItem(getContext(), tag);
        }
        folderInfo.add(tag);
        if (index == 0) {
            // The first item flies from the middle of the icon into its place in the preview.
            Drawable icon = Folder.getIcon(getContext(), tag);
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            refreshIcon();
            preview.drawTarget(icon, 350, new RunOnAnimationEndListener(null, 0));
        } else {
            refreshIcon();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Drawable ring = FolderRingAnimator.ringDrawable;
        float ringSize = ringAnimator.ringSize;
        if (ring != null && ringSize > 0.0F) {
            int cx = previewBackground.getLeft() + previewBackground.getWidth() / 2;
            int cy = previewBackground.getTop() + previewBackground.getHeight() / 2;
            int half = (int) (ringSize / 2.0F);
            ring.setBounds(cx - half, cy - half, cx + half, cy + half);
            ring.draw(canvas);
        }
        if (folder != null && preview != null) {
            preview.draw(canvas);
        }
    }

    // The folder's quick-options popup opens from it (its title; Launcher.onLongClick).

    @Override
    public boolean canShowView() {
        return true;
    }

    /** The popup points at the preview, the top of the view above the name. */
    @Override
    public Drawable getIcon() {
        return null;
    }

    @Override
    public String getTitle() {
        return folderInfo.title == null ? null : folderInfo.title.toString();
    }

    @Override
    public void setTextVisibility(boolean visible) {
        setLabelVisible(visible);
    }

    @Override
    public boolean shouldTextBeVisible() {
        return true;
    }

    @Override
    public void setIconVisible(boolean visible) {
        previewBackground.setAlpha(visible ? 1f : 0f);
    }

    @Override
    public void setForceHideDot(boolean forceHide) {
    }

    @Override
    public ObjectAnimator createTextAlphaAnimator(boolean fadeIn) {
        return null;
    }

    @Override
    public float getScaleToResize() {
        return getHeight() == 0 ? 1f : (float) previewBackground.getHeight() / getHeight();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stopBounce() {
    }
}
