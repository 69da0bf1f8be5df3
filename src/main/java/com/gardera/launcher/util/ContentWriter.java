/*
 * Gathers a favorites row's column values through chained put calls that each return the same
 * writer. The icon is held aside as a bitmap until getValues encodes it into the values under
 * "icon".
 */
package com.gardera.launcher.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;

import com.gardera.launcher.model.data.ItemInfo;

/**
 * Collects the column values an item writes into its favorites row.
 */
public class ContentWriter {
    public final ContentValues values;
    public final Context context;
    public Bitmap icon;

    public ContentWriter(Context context) {
        this(context, new ContentValues());
    }

    /**
     * Puts go straight into the passed ContentValues object itself, so the caller sees every write
     * made through this writer.
     */
    public ContentWriter(Context context, ContentValues values) {
        this.context = context;
        this.values = values;
    }

    public ContentWriter putString(String key, String value) {
        values.put(key, value);
        return this;
    }

    public ContentWriter putInt(String key, int value) {
        values.put(key, value);
        return this;
    }

    public ContentWriter putLong(String key, long value) {
        values.put(key, value);
        return this;
    }

    public ContentWriter putIcon(Bitmap bitmap) {
        this.icon = bitmap;
        return this;
    }

    /**
     * The values, with the icon turned into its PNG bytes when one was put.
     */
    public ContentValues getValues(Context context) {
        if (icon != null && !icon.isRecycled()) {
            values.put("icon", ItemInfo.bitmapToBytes(icon));
            // Cleared so that a second getValues call does not encode the icon again; a recycled
            // bitmap is never encoded.
            icon = null;
        }
        return values;
    }
}
