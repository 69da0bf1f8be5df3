package com.gardera.launcher.model.data;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

import com.gardera.launcher.util.ContentWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import compat.CacheKey;
import icons.BitmapInfo;

/**
 * One item of the launcher: an app, shortcut, folder or widget, and where it sits.
 * itemType: 0 application, 1 shortcut, 2 folder, 4 app widget, 5 custom widget, 6 deep shortcut.
 * container: -100 desktop, -101 dock (hotseat), -200 drawer folders, or the id of a folder.
 */
public class ItemInfo {
    public static final int NO_ID = -1;

    public long id = NO_ID;
    public int itemType;
    public long container = NO_ID;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public int appWidgetId = -1;
    public int options;
    public int runtimeStatusFlags;
    public CharSequence title;
    public CharSequence contentDescription;
    public CacheKey user;
    public Intent intent;
    public BitmapInfo bitmapInfo;
    public ComponentName targetComponent;

    public ItemInfo() {
        user = CacheKey.myUser();
    }

    public void copyFrom(ItemInfo info) {
        id = info.id;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
        screenId = info.screenId;
        itemType = info.itemType;
        container = info.container;
        appWidgetId = info.appWidgetId;
        options = info.options;
        user = info.user;
        contentDescription = info.contentDescription;
        targetComponent = info.targetComponent;
    }

    public Intent getIntent() {
        return intent;
    }

    public ComponentName getComponentName() {
        if (targetComponent != null) {
            return targetComponent;
        }
        Intent intent = getIntent();
        return intent == null ? null : intent.getComponent();
    }

    public String getShortcutId() {
        return null;
    }

    public boolean isDisabled() {
        return runtimeStatusFlags != 0;
    }

    /**
     * Called before the item is dragged; subclasses clear what must not travel with the drag.
     */
    public void prepareForDrag() {
    }

    /**
     * Writes the place of the item; subclasses add their own columns.
     */
    public void save(ContentWriter writer) {
        writer.putInt("itemType", itemType);
        writer.putLong("container", container);
        writer.putLong("screen", screenId);
        writer.putInt("cellX", cellX);
        writer.putInt("cellY", cellY);
        writer.putInt("spanX", spanX);
        writer.putInt("spanY", spanY);
        writer.putInt("options", options);
    }

    /**
     * The PNG bytes of an icon, or null when it can't be written.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight() * 4);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(id=" + id + " type=" + itemType + " container=" + container
                + " screen=" + screenId + " cell(" + cellX + "," + cellY + ") span(" + spanX + "," + spanY
                + ") title=" + title + ")";
    }
}
